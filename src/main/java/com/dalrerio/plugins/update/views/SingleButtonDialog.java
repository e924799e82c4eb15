/*
 * Base for one-button dialogs. The constructor binds the button named by getSigleBtnName so that
 * clicks go to whatever listener is current then.
 */
package com.dalrerio.plugins.update.views;

import android.content.Context;
import android.view.View;

public abstract class SingleButtonDialog extends BaseDialog {

    private SingleButtonDialogListener mListener = null;

    public SingleButtonDialog(Context context, SingleButtonDialogListener listener) {
        super(context);
        mListener = listener;

        // The handler reads mListener at click time, so setSingleButtonDialogListener after
        // construction takes effect, and a null listener makes the click do nothing.
        setOnClickListener(getSigleBtnName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public abstract String getSigleBtnName();

    public void setSingleButtonDialogListener(SingleButtonDialogListener listener) {
        mListener = listener;
    }

    public SingleButtonDialogListener getListener() {
        return mListener;
    }

    public interface SingleButtonDialogListener {
        void onClick(View view);
    }


    @Override
    public String getStyleName() {
        return "Translucent_NoTitle";
    }

    @Override
    public abstract String getLayoutName();

}
