/*
 * Shows a real-name form as a view wrapper, driven by the static user cache in AccountInfoView. If
 * that user's identity_status is 0, the saved name and ID are shown read-only and the confirm
 * button is hidden. Otherwise the trimmed input is validated and submitted with status 1. On
 * success both the stored user and the cached user are marked with status 0, the cache reference
 * is cleared, and the view returns home.
 */
package com.branefen.sdk.user.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.branefen.sdk.common.bean.XUser;
import com.branefen.sdk.common.manager.UserManager;
import com.branefen.sdk.common.network.NetWorkManager;
import com.branefen.sdk.common.sdk.GameSDKListener;
import com.branefen.sdk.common.utils.CheckUtil;
import com.branefen.sdk.common.utils.ViewUtil;
import com.branefen.sdk.common.views.CommonTitleBar;
import com.branefen.sdk.common.views.LoadingDiglog;
import com.branefen.sdk.user.network.UserNetwork;

public class RealNameView extends IViewWrapper {

    private EditText edtName, edtId;
    private Button btnComfir;
    // 如果已经实名就显示的必须条目
    private LinearLayout lyId,lyName;
    private CommonTitleBar titleBar;

    public RealNameView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        maxLayout();
        edtName = (EditText) findViewByName("edt_realname");
        edtId = (EditText) findViewByName("edt_idnumber");
        btnComfir = (Button) findViewByName("btn_confirm");
        lyId = (LinearLayout) findViewByName("ly_id");
        lyName = (LinearLayout) findViewByName("ly_name");

        // Only the container is disabled; the fields stay editable unless updateViewForBind locks
        // them.
        findViewByName("rl_sfz").setEnabled(false);
        titleBar = (CommonTitleBar) findViewByName("title_bar");
        titleBar.setTitle(getString("real_name"));
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewUtil.bindButtonEnable(btnComfir, edtName, edtId);
        ViewUtil.bindFocusVisiable(edtName, findViewByName("iv_delete_name"));
        ViewUtil.bindFocusVisiable(edtId, findViewByName("iv_delete_id"));
        btnComfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realName();
            }
        });
        // Called after the confirm listener is set, and it requires AccountInfoView.getUserCache()
        // to be non-null.
        updateViewForBind();
    }

    private void realName(){
        // Input is trimmed, so " 张三 " becomes "张三" (length 2) and passes the 2 to 10 check.
        final String name = edtName.getText().toString().trim();
        final String id = edtId.getText().toString().trim();
        if(name.length() >=2 && name.length() <= 10) {
            if(!CheckUtil.is18ByteIdCard(id)){
                showToast(getString("xf_tip_idcard_error"));
            }else{
                // The dialog is captured as final so both callbacks can dismiss it; each checks
                // for null first.
                final LoadingDiglog loadingDiglog = showLoading(getString("xf_tip_request"));
                NetWorkManager.getInstance().setTag("realname");
                UserNetwork.getInstance().realName(1, id, name, new GameSDKListener() {
                    @Override
                    public void onSucc(JSONObject succ, String message) {
                        if(loadingDiglog != null){
                            loadingDiglog.dismiss();
                        }
                        XUser xUser = UserManager.getInstance().getUser();
                        // Status 0 is the same value updateViewForBind treats as already verified,
                        // so reopening this view shows the form locked.
                        xUser.setIdentity_status(0);
                        UserManager.getInstance().saveUser(xUser);
                        // The cached object is updated before its static reference is cleared.
                        // Code still holding that object sees the new status and identity info.
                        XUser cacheUser = AccountInfoView.getUserCache();
                        cacheUser.setIdentity_status(0);
                        cacheUser.setIdentity_info(new XUser.IdentityInfo(name, id, "1"));
                        AccountInfoView.setUserCache(null);
                        showToast(message);
                        goHome();
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        if(loadingDiglog!=null){
                            loadingDiglog.dismiss();
                        }
                        showToast(msg);
                    }
                });
            }
        }else{
            showToast(getString("xf_tip_name_error"));
        }
    }
    /**
     * Only status 0 locks the form. Any other status leaves the fields editable and the button
     * visible.
     */
    private void updateViewForBind(){
        XUser user = AccountInfoView.getUserCache();
        if(user.getIdentity_status() == 0){
            XUser.IdentityInfo identityInfo = user.getIdentity_info();
            // With no identity info the fields stay empty but are still disabled.
            if(identityInfo != null){
                edtName.setText(identityInfo.getName());
                edtId.setText(identityInfo.getIdentity());
            }

            lyName.setEnabled(false);
            lyId.setEnabled(false);

            edtId.setEnabled(false);
            edtName.setEnabled(false);
            btnComfir.setVisibility(View.GONE);

        }

    }

    /**
     * Keeps the first length characters and masks the rest with '*'. For example, ("abcdef", 2)
     * gives "ab****". Text that is null or no longer than length yields "", e.g. ("ab", 2) gives
     * "" because 2 < 3.
     */
    private String hideTextAfter(String text, int length){
        String result = "";
        if(text != null && text.length() >= length + 1){
            char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                if(i >= length){
                    chars[i] = '*';
                }
            }
            result = new String(chars);
        }
        return result;
    }

    @Override
    public String getLayoutName() {
        // Inflates the same layout resource as RealnameFragment, so both share the view names used
        // above.
        return "x_fragment_realname";
    }
}
