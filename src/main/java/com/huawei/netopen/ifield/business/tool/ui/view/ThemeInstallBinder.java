/*
 * Install binder that styles the detail button by the gray flag. Next to a visible install button
 * it gets a gray background with theme-colored text; otherwise it gets the filled background with
 * white text.
 */
package com.huawei.netopen.ifield.business.tool.ui.view;

import android.content.Context;

import com.huawei.linkhome.assistant.R;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class ThemeInstallBinder extends InstallBinder {
    public ThemeInstallBinder(Context context, InstallButton installButton, HwButton detailButton) {
        super(context, installButton, detailButton);
    }

    @Override
    public void styleButton(Context context, boolean gray, HwButton button) {
        int colorRes;
        if (gray) {
            button.setBackgroundResource(R.drawable.common_hwbutton_gray_background_v3);
            colorRes = R.color.theme_color_v3;
        } else {
            button.setBackgroundResource(R.drawable.common_hwbutton_background_v3);
            colorRes = R.color.white;
        }
        button.setTextColor(context.getColor(colorRes));
    }
}
