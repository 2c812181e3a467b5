/*
 * Makes the button's visibility and label follow a tool's InstallState. Under local login it is
 * always hidden. Otherwise it hides for installed tools and shows a label looked up from a fixed
 * state-to-string map.
 */
package com.huawei.netopen.ifield.business.tool.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.tool.domain.InstallState;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.HashMap;
import java.util.Map;

public class InstallButton extends HwButton {
    private static final Map<InstallState, Integer> STATE_TEXT_MAP = new HashMap<>();

    private InstallState state;

    static {
        STATE_TEXT_MAP.put(InstallState.INSTALLED, R.string.open);
        STATE_TEXT_MAP.put(InstallState.HAS_UPDATE, R.string.update);
        STATE_TEXT_MAP.put(InstallState.NOT_INSTALLED, R.string.plugin_download);
        STATE_TEXT_MAP.put(InstallState.INSTALLING, R.string.downloading);
        STATE_TEXT_MAP.put(InstallState.UPDATING, R.string.updating);
    }

    public InstallButton(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public InstallState getStatus() {
        return state;
    }

    public InstallButton bindState(InstallState state) {
        if (LoginType.LOCAL_LOGIN == BaseApplication.getInstance().getLoginType()) {
            setVisibility(GONE);
            // Returns before storing the state, so getStatus keeps the earlier value under local
            // login.
            return this;
        }
        // For example, INSTALLED hides the button, while HAS_UPDATE shows it with the update
        // label.
        setVisibility(InstallState.INSTALLED == state ? GONE : VISIBLE);
        this.state = state;
        // A state with no entry in the map keeps the previous text.
        if (STATE_TEXT_MAP.get(state) != null) {
            setText(STATE_TEXT_MAP.get(state));
        }
        return this;
    }
}
