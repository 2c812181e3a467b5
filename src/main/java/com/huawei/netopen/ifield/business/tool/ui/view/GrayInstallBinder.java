/*
 * Install binder whose detail button always gets a gray rounded background with blue text. The
 * gray flag is ignored, so the look does not depend on whether the install button is shown.
 */
package com.huawei.netopen.ifield.business.tool.ui.view;

import android.content.Context;

import com.huawei.linkhome.assistant.R;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class GrayInstallBinder extends InstallBinder {
    public GrayInstallBinder(Context context,
            InstallButton installButton,
            HwButton detailButton) {
        super(context, installButton, detailButton);
    }

    @Override
    public void styleButton(Context context, boolean gray, HwButton button) {
        button.setBackgroundResource(R.drawable.bg_radius_gray);
        button.setTextColor(context.getColor(R.color.button_blue_enable));
    }
}
