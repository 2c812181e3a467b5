package com.huawei.netopen.ifield.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;

/**
 * Static tip page. initData only reveals the title bar's left icon and gives it the gray back
 * arrow; all other content comes from the layout.
 */
public class LocalLoginPasswordTipActivity extends UIActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);
        // 导航栏设置
        CommonTitleBar ctb = findViewById(R.id.ctb_titleBar);
        ImageView leftImag = ctb.getLeftImag();
        leftImag.setVisibility(View.VISIBLE);
        leftImag.setImageResource(R.drawable.top_back_gray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_login_password_tip;
    }
}
