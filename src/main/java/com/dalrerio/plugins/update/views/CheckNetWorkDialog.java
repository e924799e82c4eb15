/*
 * Shown when no network is found. Its single retry button closes it and runs EagleUpdate's version
 * check again with the stored context and listener.
 */
package com.dalrerio.plugins.update.views;

import android.content.Context;
import android.view.View;

import com.dalrerio.plugins.update.EagleUpdate;

public class CheckNetWorkDialog extends SingleButtonDialog {

    public static void actionDialog(Context context) {
        new CheckNetWorkDialog(context).dialogShow(false);
    }

    public CheckNetWorkDialog(Context context) {
        super(context, null);

        setSingleButtonDialogListener(new SingleButtonDialogListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                EagleUpdate.getEagleUpdate().isNeedToUpdate(EagleUpdate.getEagleUpdate().getmContext(), EagleUpdate.getEagleUpdate().getEagleUpdateListener());
            }
        });
    }

    @Override
    public String getLayoutName() {
        return "net_exception";
    }

    @Override
    public String getSigleBtnName() {
        return "btn_remake_to_update";
    }

    @Override
    public void initView() {

    }
}
