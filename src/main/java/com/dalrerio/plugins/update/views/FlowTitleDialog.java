/*
 * Warns that the update would use mobile data. Accepting reopens the update flow with
 * isLastClickFlow true, so BaseDialog goes straight to the progress dialog on mobile. Declining
 * returns to the update prompt that matches the update type.
 */
package com.dalrerio.plugins.update.views;

import android.content.Context;
import android.view.View;

import com.dalrerio.plugins.update.config.Configure;

public class FlowTitleDialog extends DoubleButtonDialog {

    public static void actionDialog(Context context) {
        new FlowTitleDialog(context).dialogShow(false);
    }

    public FlowTitleDialog(Context context) {
        super(context, null);

        setDoubleButtonDialogListener(new DoubleButtonDialogListener() {
            @Override
            public void onPositive(View view) {
                dismiss();
                startUpdateDialog(true);
            }

            @Override
            public void onNegative(View view) {
                dismiss();

                // Only the forced type gets ForceUpdateDialog; soft and unknown both fall through
                // to SoftUpdateDialog, which lets the user skip.
                switch (Configure.getUpdateType()) {
                    case Configure.UPDATE_FORCE:
                        ForceUpdateDialog.actionDiglog(getContext());
                        break;
                    default:
                        SoftUpdateDialog.actionDialog(getContext());
                        break;
                }
            }
        });
    }

    @Override
    public String getLayoutName() {
        return "flow_title";
    }

    @Override
    public void initView() {
        // These handlers read getListener when clicked, after the constructor above has replaced
        // the null listener passed to the parent.
        setOnClickListener("temporary_no_update", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onNegative(v);
                }
            }
        });

        setOnClickListener("capricious_to_update", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onPositive(v);
                }
            }
        });
    }
}
