/*
 * Announces a required new version, showing the description and version name from
 * Configure.updateInfo. Update now starts the network-dependent update flow. Leave game finishes
 * all activities and ends the process. Neither the back key nor an outside touch closes it.
 */
package com.dalrerio.plugins.update.views;

import android.content.Context;
import android.view.View;

import com.dalrerio.plugins.update.config.Configure;
import com.dalrerio.plugins.update.utils.ActivityHelper;

public class ForceUpdateDialog extends DoubleButtonDialog {

    public static void actionDiglog(Context context) {
        new ForceUpdateDialog(context).dialogShow(false);
    }

    public ForceUpdateDialog(Context context) {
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
                ActivityHelper.exitApp();
            }
        });
    }

    @Override
    public String getLayoutName() {
        return "find_new_version";
    }

    @Override
    public void initView() {
        setOnClickListener("btn_ext_game", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onNegative(v);
                }
            }
        });

        setOnClickListener("btn_update_now", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onPositive(v);
                }
            }
        });

        // Configure.updateInfo must be set before this dialog is built; missing keys show as empty
        // text because optString returns "".
        setText("update_textview_content", Configure.updateInfo.optString("versionDesc"));

        // The version name is upper-cased and gets a V prefix when it lacks one, so "1.2.0"
        // becomes "V1.2.0" and "v1.2" becomes "V1.2".
        String force_version_num = Configure.updateInfo.optString("versionName").toUpperCase();
        if (!force_version_num.startsWith("V")) {
            force_version_num = "V" + force_version_num;
        }

        setText("version_num", force_version_num);
    }
}
