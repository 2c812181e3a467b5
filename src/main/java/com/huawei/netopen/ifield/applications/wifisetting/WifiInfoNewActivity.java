/*
 * Shows the gateway's Wi‑Fi settings as a read-only list, with one section for the 2.4G band and
 * one for the 5G band. launch passes a SystemInfo through the intent. initData then binds the
 * views, reads that SystemInfo and asks WifiSettingController for the current Wi‑Fi data. On
 * success, showWifiInfo empties the expandable container and rebuilds both sections. Each row is
 * inflated by createInfoRow and gets its text from getRowValue, keyed by BarType. initViews has to
 * run before readIntentInfo, because the query callback writes into the bound views. systemInfo is
 * set before the query starts, and add5GRows reads it to decide whether 5G is shown.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.BarType;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.WifiSettingInfo;
import com.huawei.netopen.ifield.applications.wifisetting.view.ExpandLinearLayout;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.library.view.SlipSwitchView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcsMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppFlags;
import unnamed.RowConfig;
import unnamed.WifiSettingController;

public class WifiInfoNewActivity extends UIActivity
{
    /**
     * Taken from the launching intent; add5GRows reads its band list to decide whether the 5G
     * section may appear.
     */
    private SystemInfo systemInfo;

    private TextView wifiStatusText;

    private ExpandLinearLayout infoContainer;

    private View lineView;

    /**
     * Set from the application's auto-login flag and passed unchanged to
     * WifiModeUtils.getWifiModeName for both bands.
     */
    private boolean isFeatureEnabled;

    /**
     * Shown only when the 5G band is listed and the frequencies are reported as the same; hidden
     * in every other case.
     */
    private LinearLayout switch5GContainer;

    /**
     * The SystemInfo travels under the "system_info" key, which readIntentInfo reads back.
     */
    public static void launch(Activity activity, SystemInfo systemInfo)
    {
        Intent intent = new Intent(activity, WifiInfoNewActivity.class);
        intent.putExtra("system_info", systemInfo);
        activity.startActivity(intent);
    }

    /**
     * Builds one row and appends it, so rows appear in the order the add methods call this.
     */
    private void addInfoRow(String name, RowConfig config, BarType type, WifiSettingInfo info)
    {
        View row = createInfoRow(name, config, type, info);
        infoContainer.addView(row);
    }

    /**
     * Builds the 5G channel text from the second band's auto-channel flag and ACS mode. When auto
     * channel is off, the manual text is used whatever the mode. When it is on, a null mode gives
     * plain auto, AUTO_WITH_DFS gives auto_not_avoid and AUTO_WITHOUT_DFS gives auto_avoidance.
     * For example, auto on with AUTO_WITHOUT_DFS yields the auto_avoidance string. It is called
     * only when the second band exists.
     */
    private String getChannelModeText(WifiSettingInfo settingInfo)
    {
        AcsMode acsMode = settingInfo.getSecondWifiInfo().getAcsMode();
        int channelType = 0;
        if (settingInfo.getSecondWifiInfo().isAutoChannelEnable())
        {
            if (acsMode == null)
            {
                channelType = R.string.auto;
            }
            else if (acsMode == AcsMode.AUTO_WITH_DFS)
            {
                channelType = R.string.auto_not_avoid;
            }
            else if (acsMode == AcsMode.AUTO_WITHOUT_DFS)
            {
                channelType = R.string.auto_avoidance;
            }
            else
            {
                // Any other ACS mode returns the literal "0" instead of a resource string.
                return "0";
            }
        }
        else
        {
            channelType = R.string.wifi_channel_manual;
        }

        return getString(channelType);
    }

    private View createInfoRow(String name, RowConfig config, BarType barType, WifiSettingInfo info)
    {
        // Inflated with no parent, so the layout params are set by hand below.
        View view = LayoutInflater.from(this).inflate(R.layout.item_wifi_info, null);

        // 设置整行可见性
        boolean showRow = config.isRowVisible();
        // Row visibility comes from the RowConfig, so a row can be added to the container yet stay
        // GONE.
        view.setVisibility(showRow ? View.VISIBLE : View.GONE);

        // 设置标题
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(name);

        // 设置频道类型
        TextView channel = view.findViewById(R.id.tv_channel);
        channel.setText(WifiModeUtils.getChannelText(barType, info));
        boolean showChannel = config.isChannelVisible();
        channel.setVisibility(showChannel ? View.VISIBLE : View.GONE);

        // 设置文字状态
        boolean isSwitchOn = WifiModeUtils.isSwitchOn(barType, info);
        TextView value = view.findViewById(R.id.tv_value);
        value.setText(getRowValue(barType, info, isSwitchOn));
        value.setVisibility(config.isValueVisible() ? View.VISIBLE : View.GONE);

        // 设置开关状态
        SlipSwitchView switchView = view.findViewById(R.id.ssv_switch);
        switchView.setChecked(isSwitchOn);
        // The switch is disabled, so it only displays the state and cannot be toggled on this
        // screen.
        switchView.setEnabled(false);
        switchView.setVisibility(config.isSwitchVisible() ? View.VISIBLE : View.GONE);
        View line = view.findViewById(R.id.v_line);
        // Only a SYNCHRONIZE row drops its divider; every other row keeps it.
        line.setVisibility(barType == BarType.SYNCHRONIZE ? View.GONE : View.VISIBLE);

        // Each part of the row is tagged with its BarType, so every part can be matched back to
        // the setting it shows.
        channel.setTag(barType);
        value.setTag(barType);
        switchView.setTag(barType);
        view.setTag(barType);

        // Fixed height of 50 dp converted to pixels; the width wraps its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(this, 50.0F));
        view.setLayoutParams(params);

        return view;
    }

    /**
     * Builds the value for every BarType and returns the one asked for; a type missing from the
     * map yields "0". Entries of a band are computed on each call only when that band's block
     * exists, whatever barType is. isSwitchOn belongs to the row being built, so it only decides
     * the switch and hide texts of that row.
     */
    private String getRowValue(BarType barType, WifiSettingInfo info, boolean isSwitchOn)
    {
        Map<BarType, String> values = new HashMap<>();
        values.put(BarType.SWITCH_24G, isSwitchOn ? getString(R.string.open) : getString(R.string.close));
        values.put(BarType.SWITCH_5G, isSwitchOn ? getString(R.string.open) : getString(R.string.close));
        values.put(BarType.HIDE_24G, isSwitchOn ? getString(R.string.str_yes) : getString(R.string.str_no));
        values.put(BarType.HIDE_5G, isSwitchOn ? getString(R.string.str_yes) : getString(R.string.str_no));
        if (info.getFirstWifiInfo() != null)
        {
            values.put(BarType.WIFINAME_24G, info.getFirstWifiInfo().getSsid());
            values.put(BarType.ENCRYPTION_24G, WifiModeUtils.encryptModeToString(info.getFirstWifiInfo().getEncrypt()));
            // The 2.4G channel text is only auto or manual; unlike 5G, it ignores the ACS mode.
            values.put(BarType.CHANNEL_24G, getString(info.getFirstWifiInfo().isAutoChannelEnable() ? R.string.auto : R.string.wifi_channel_manual));
            values.put(BarType.BANDWIDTH_24G, info.getFirstWifiInfo().getFrequencyWidth());
            // The band number passed here is 1 for 2.4G, while the 5G call passes 5.
            values.put(BarType.MODE_24G, WifiModeUtils.getWifiModeName(this, info.getFirstWifiInfo().getStandard(), 1, isFeatureEnabled));
        }
        if (info.getSecondWifiInfo() != null)
        {
            values.put(BarType.WIFINAME_5G, info.getSecondWifiInfo().getSsid());
            values.put(BarType.ENCRYPTION_5G, WifiModeUtils.encryptModeToString(info.getSecondWifiInfo().getEncrypt()));
            values.put(BarType.CHANNEL_5G, getChannelModeText(info));
            values.put(BarType.BANDWIDTH_5G, WifiModeUtils.getBandwidthText(info));
            values.put(BarType.MODE_5G, WifiModeUtils.getWifiModeName(this, info.getSecondWifiInfo().getStandard(), 5, isFeatureEnabled));
        }

        return values.containsKey(barType) ? values.get(barType) : "0";
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_wifi_info_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // Read before the views are built and before any row is created, so getRowValue always
        // sees its final value.
        isFeatureEnabled = BaseApplication.getInstance().isAutoLogin();
        initViews();
        readIntentInfo();
    }

    private void readIntentInfo()
    {
        // May be null if the launcher omitted the extra; add5GRows then treats the band list as
        // empty.
        systemInfo = getIntent().getParcelableExtra("system_info");
        loadWifiInfo();
    }

    private void initViews()
    {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.wifi_info);

        View backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(this::onBackClicked);

        infoContainer = findViewById(R.id.ll_wifi_info);
        // The separator between sections is full width and 13 dp tall, converted to pixels.
        infoContainer.setSeparateLineParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 13.0F), R.color.wifi_4G_and_5G_separate_background);

        switch5GContainer = findViewById(R.id.ll_sphy_switch);

        wifiStatusText = findViewById(R.id.tv_sphy_switch);
        // This id comes from the scan-kit R class, not the app's own R class.
        lineView = findViewById(com.huawei.hms.scankit.R.id.line);
    }

    private void onBackClicked(View view)
    {
        finish();
    }

    private void loadWifiInfo()
    {
        // Both callbacks refer back to this activity: success rebuilds the list, and an error only
        // shows a toast and leaves the current rows in place.
        WifiSettingController.getInstance().queryWifiInfo(this, new WifiSettingController.WifiOperationCallback()
        {
            @Override
            public void onSuccess(WifiSettingInfo data, String message)
            {
                showWifiInfo(data, data.isFrequencySame(), data.isSynchronize());
            }

            @Override
            public void onError(String errorMessage)
            {
                ToastUtils.showToast(WifiInfoNewActivity.this, errorMessage);
            }
        });
    }

    private void showWifiInfo(WifiSettingInfo info, boolean isFrequencySame, boolean isSync)
    {
        // Shows "open" only when the frequencies are the same and synchronisation is on. It is
        // written before the null check, so the text updates even when there is no info.
        wifiStatusText.setText((isFrequencySame && isSync) ? getResources().getString(R.string.open) : getResources().getString(R.string.close));
        if (info == null)
        {
            return;
        }

        // Clears both the child views and the sections that addItem recorded, so a reload does not
        // duplicate the 2.4G and 5G sections.
        if (infoContainer.getChildCount() != 0)
        {
            infoContainer.removeAllViews();
            infoContainer.clearItems();
        }

        add24GRows(info);
        add5GRows(info, isFrequencySame);
    }

    private void add24GRows(WifiSettingInfo info)
    {
        WifiInfo config = info.getFirstWifiInfo();
        if (config == null)
        {
            return;
        }
        // The line is made visible only once the 2.4G band exists.
        lineView.setVisibility(View.VISIBLE);
        infoContainer.addItem(View.GONE, "2.4G");
        addInfoRow(getString(R.string.wifi_24g_enable), new RowConfig(false, true, false, true), BarType.SWITCH_24G, info);

        // When the band is disabled, only its enable row is shown. The name, encryption and hide
        // rows follow only when it is enabled, and channel, mode and bandwidth also require the
        // advanced flag.
        if (config.isEnable())
        {
            addInfoRow(getString(R.string.wifi_setting_pwd_ssid_name), new RowConfig(false, true, false, true), BarType.WIFINAME_24G, info);
            addInfoRow(getString(R.string.wifi_encrypt_mode), new RowConfig(false, true, false, true), BarType.ENCRYPTION_24G, info);
            addInfoRow(getString(R.string.wifi_hide), new RowConfig(false, true, false, true), BarType.HIDE_24G, info);

            if (AppFlags.isAdvancedEnabled())
            {
                addInfoRow(getString(R.string.wifi_channel), new RowConfig(true, true, false, true), BarType.CHANNEL_24G, info);
                addInfoRow(getString(R.string.mode), new RowConfig(false, true, false, true), BarType.MODE_24G, info);
                addInfoRow(getString(R.string.bandwidth), new RowConfig(false, true, false, true), BarType.BANDWIDTH_24G, info);
            }
        }
    }

    private void add5GRows(WifiSettingInfo info, boolean isFrequencySame)
    {
        WifiInfo config = info.getSecondWifiInfo();
        // A null systemInfo gives an empty string, which matches neither "dual" nor "triple" and
        // so hides the 5G section.
        String bandType = systemInfo != null ? systemInfo.getWiFiBands() : "";

        if (config != null && (TextUtils.equals(bandType, "dual") || TextUtils.equals(bandType, "triple")))
        {
            switch5GContainer.setVisibility(isFrequencySame ? View.VISIBLE : View.GONE);
            infoContainer.addItem(View.GONE, "5G");
            addInfoRow(getString(R.string.wifi_5g_enable), new RowConfig(false, true, false, true), BarType.SWITCH_5G, info);

            if (config.isEnable())
            {
                addInfoRow(getString(R.string.wifi_setting_pwd_ssid_name), new RowConfig(false, true, false, true), BarType.WIFINAME_5G, info);
                addInfoRow(getString(R.string.wifi_encrypt_mode), new RowConfig(false, true, false, true), BarType.ENCRYPTION_5G, info);
                addInfoRow(getString(R.string.wifi_hide), new RowConfig(false, true, false, true), BarType.HIDE_5G, info);

                if (AppFlags.isAdvancedEnabled())
                {
                    addInfoRow(getString(R.string.wifi_channel), new RowConfig(true, true, false, true), BarType.CHANNEL_5G, info);
                    addInfoRow(getString(R.string.mode), new RowConfig(false, true, false, true), BarType.MODE_5G, info);
                    addInfoRow(getString(R.string.bandwidth), new RowConfig(false, true, false, true), BarType.BANDWIDTH_5G, info);
                }
            }
        }
        else
        {
            // Hides the switch container whenever the 5G section is not built, so a stale
            // container from an earlier load cannot remain visible.
            switch5GContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result with request code 49 reloads the Wi‑Fi data; any other result is
        // handled by super alone.
        if (resultCode == RESULT_OK && requestCode == 49)
        {
            loadWifiInfo();
        }
    }

    // 常量定义
    private static final String BAND_24G = "2.4G";

    private static final String BAND_5G = "5G";

    private static final String UNKNOWN_VALUE = "0";
}
