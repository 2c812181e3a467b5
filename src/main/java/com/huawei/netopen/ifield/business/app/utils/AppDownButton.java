/*
 * Shows one action button whose text follows an AppState, taken from a static table of string
 * resources filled once when the class loads. updateState sets visibility, records the state for
 * getStatus and returns the button so calls can be chained.
 */
package com.huawei.netopen.ifield.business.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.app.module.AppState;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用操作按钮状态
 * <p>
 */
public class AppDownButton extends AppCompatButton {
    /**
     * 应用操作按钮状态
     */
    private AppState state;

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 按钮的文字
     */
    private static final Map<AppState, Integer> stateTextMap = new HashMap<>();

    static {
        // Every AppState value has an entry here, so the text lookup in updateState finds a
        // resource for any non-null state.
        stateTextMap.put(AppState.INSTALLED, R.string.open);
        stateTextMap.put(AppState.NEED_UPDATE, R.string.update);
        stateTextMap.put(AppState.NEED_DOWNLOAD, R.string.plugin_download);
        stateTextMap.put(AppState.DOWNLOADING, R.string.downloading);
        stateTextMap.put(AppState.UPDATING, R.string.updating);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性设置
     */
    public AppDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 更新状态
     *
     * @param state 应用操作按钮状态
     * @return AppDownButton
     */
    public AppDownButton updateState(AppState state) {
        // Under local login the button is hidden and the method returns before storing the state,
        // so getStatus keeps the earlier value, or null if none was ever set.
        if (LoginType.LOCAL_LOGIN == BaseApplication.getInstance().getLoginType()) {
            setVisibility(GONE);
            return this;
        }
        // An installed app gets no visible button, but its state and text are still recorded
        // below.
        setVisibility((AppState.INSTALLED == state) ? GONE : VISIBLE);

        this.state = state;
        setText(context.getString(stateTextMap.get(state)));
        return this;
    }

    /**
     * 获取应用状态
     *
     * @return AppState
     */
    public AppState getStatus() {
        return state;
    }
}
