/*
 * Transparent full-screen dialog page whose only action is to leave the session. Both the negative
 * button and the back key log out through AppUtils and then open the remote-login page.
 */
package com.huawei.netopen.ifield.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;

/**
 * 关闭进入登录页面的透明页面
 *
 */
public class InvalidDialogActivity extends UIActivity {

    private void logout() {
        AppUtils.logout(this);
        LoginManager.openLoginPageByType(this, LoginType.REMOTE_LOGIN);
    }

    private void onNegativeButtonClick(View view) {
        logout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid_dialog;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 去除padding以实现全屏幕显示
        Window window = getWindow();
        // Clearing the decor padding and using match-parent size lets the layout fill the whole
        // window. Bottom gravity anchors the dialog content at the lower edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setNavigationBarColor(getResources().getColor(com.huawei.hms.scankit.R.color.transparent, null));
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        findViewById(R.id.negative_btn).setOnClickListener(this::onNegativeButtonClick);
    }

    @Override
    protected void setStatusBar(int colorId, boolean lightStatus, boolean lightNavigationBar) {
        // Whatever the caller passes, the navigation bar is never drawn in the light style on this
        // page.
        super.setStatusBar(colorId, lightStatus, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back logs out first and is then still passed to the default handling, so the key is not
        // swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logout();
        }
        return super.onKeyDown(keyCode, event);
    }
}
