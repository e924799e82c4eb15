/*
 * Base for the two-button dialogs. It holds one listener with positive and negative callbacks,
 * which subclasses set after construction and call from their button handlers, and it fixes the
 * theme name for all of them.
 */
package com.dalrerio.plugins.update.views;

import android.content.Context;
import android.view.View;

public abstract class DoubleButtonDialog extends BaseDialog {

    private DoubleButtonDialogListener mListener = null;

    public DoubleButtonDialog(Context context, DoubleButtonDialogListener listener) {
        super(context);
        mListener = listener;
    }

    public void setDoubleButtonDialogListener(DoubleButtonDialogListener listener) {
        mListener = listener;
    }

    public DoubleButtonDialogListener getListener() {
        return mListener;
    }

    public interface DoubleButtonDialogListener {

        void onPositive(View view);

        void onNegative(View view);
    }

    @Override
    public String getStyleName() {
        return "Translucent_NoTitle";
    }

    @Override
    public abstract String getLayoutName();

}
