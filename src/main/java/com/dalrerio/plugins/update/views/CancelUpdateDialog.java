/*
 * Asks the user to confirm leaving the update. Continue restarts the update flow based on the
 * network state. The other button exits the app for a forced update, or tells the EagleUpdate
 * listener not to update for a soft one. The back key and outside touches do not close it.
 */
package com.dalrerio.plugins.update.views;

import android.content.Context;
import android.view.View;

import com.dalrerio.plugins.update.EagleUpdate;
import com.dalrerio.plugins.update.config.Configure;
import com.dalrerio.plugins.update.utils.ActivityHelper;

public class CancelUpdateDialog extends DoubleButtonDialog {

    public static void actionDialog(Context context) {
        new CancelUpdateDialog(context).dialogShow(false);
    }

    public CancelUpdateDialog(Context context) {
        // The parent gets a null listener and the real one is set just after, because initView has
        // already run in the BaseDialog constructor; its click handlers fetch the listener only
        // when clicked.
        super(context, null);

        setDoubleButtonDialogListener(new DoubleButtonDialogListener() {
            @Override
            public void onPositive(View view) {
                dismiss();

                startUpdateDialog(false);
            }

            @Override
            public void onNegative(View view) {
                dismiss();

                // For UPDATE_UNKNOW neither branch runs, so the dialog just closes and no listener
                // is told.
                if (Configure.getUpdateType() == Configure.UPDATE_FORCE) {
                    ActivityHelper.exitApp();
                } else if (Configure.getUpdateType() == Configure.UPDATE_SOFT) {
                    if (EagleUpdate.getEagleUpdate().getEagleUpdateListener() != null)
                        EagleUpdate.getEagleUpdate().getEagleUpdateListener().onNotToUpdate();
                }
            }
        });
    }

    @Override
    public String getLayoutName() {
        return "cancel_update";
    }

    @Override
    public void initView() {
        // The exit button's label depends on the update type: soft shows the temporary_update
        // string, and every other type shows update_exit_game.
        setText("cancel_exit_game", Configure.getUpdateType() == Configure.UPDATE_SOFT ? getString("temporary_update") : getString("update_exit_game"));
        setOnClickListener("cancel_exit_game", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onNegative(v);
                }
            }
        });

        setOnClickListener("cancel_continue_update", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onPositive(v);
                }
            }
        });
    }
}
