/*
 * Offers an optional new version, showing the description and version name from
 * Configure.updateInfo. The user can start the network-dependent update flow, or skip, which
 * reports onNotToUpdate through BaseDialog to the EagleUpdate listener.
 */
package com.dalrerio.plugins.update.views;

import android.content.Context;
import android.view.View;

import com.dalrerio.plugins.update.config.Configure;

public class SoftUpdateDialog extends DoubleButtonDialog {

    public static void actionDialog(Context context) {
        new SoftUpdateDialog(context).dialogShow(false);
    }

    public SoftUpdateDialog(Context context) {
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
                // The dialog is dismissed before the listener is told, so no update dialog remains
                // on screen when onNotToUpdate runs.
                onNotToUpdate();
            }
        });
    }

    @Override
    public String getLayoutName() {
        return "find_new_soft_version";
    }

    @Override
    public void initView() {
        setOnClickListener("not_to_update", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onNegative(v);
                }
            }
        });


        setOnClickListener("btn_soft_update_now", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onPositive(v);
                }
            }
        });

        // Configure.updateInfo must already be set; optString shows "" for a missing description.
        setText("soft_update_textview_content", Configure.updateInfo.optString("versionDesc"));



        // Same normalization as the forced dialog: "2.0.1" shows as "V2.0.1", and an empty
        // versionName shows as "V".
        String soft_version_num = Configure.updateInfo.optString("versionName").toUpperCase();

        if (!soft_version_num.startsWith("V")) {
            soft_version_num = "V" + soft_version_num;
        }

        setText("soft_version_num", soft_version_num);
    }

}
