/*
 * Hub screen that lists the Wi‑Fi tools: settings information, power level, steering sensitivity
 * and interference detection. initData binds the views and sets each entry's visibility, then
 * reads SystemInfo from the intent, then attaches the click listener. The listener must come last,
 * because the entry fields are null until initViews has run. onClick sends each entry to its own
 * screen. The interference entry instead opens a plugin page through ModuleActionHelper and
 * PluginActivity.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.opticalmodule.PluginActivity;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ModuleActionHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.List;

import unnamed.AppFlags;
import unnamed.FeatureConfig;
import unnamed.HomePluginModules;
import unnamed.PermissionHelper;
import unnamed.PreferenceUtils;

/**
 * Wifi配置首页
 */
public class WifiManagementActivity extends UIActivity implements View.OnClickListener
{
    private SystemInfo systemInfo;

    private LinearLayout wifiInfoEntry; // Wi-Fi信息入口

    private LinearLayout powerLevelEntry; // Wi-Fi功率等级入口

    /**
     * Holds the first plugin module that matched the interference checks; it stays null when none
     * did, and onClick then ignores that entry.
     */
    private ModuleItem interferenceModule;

    private View interferenceLine;

    private LinearLayout sensitivityEntry; // 切换灵敏度入口

    private LinearLayout interferenceEntry; // 干扰检测入口

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_wifi_management;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        initViews();
        readSystemInfo();
        bindClicks();
    }

    @Override
    protected void setStatusBar(int color, boolean black, boolean b)
    {
        // Ignores the colour that was passed in and always uses the gray gateway background
        // colour.
        super.setStatusBar(R.color.bg_gray_gateway, black, b);
    }

    private void bindClicks()
    {
        wifiInfoEntry.setOnClickListener(this);
        powerLevelEntry.setOnClickListener(this);
        sensitivityEntry.setOnClickListener(this);
        interferenceEntry.setOnClickListener(this);
    }

    private void initViews()
    {
        View backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(this::onBackClicked);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.wifi_management);

        View line = findViewById(R.id.wifi_setting_line);

        // Wi-Fi 信息入口
        wifiInfoEntry = findViewById(R.id.rl_wifi_info);
        // One stored preference hides both the information entry and its divider line together.
        boolean hideWifiSetting = PreferenceUtils.isHidden("wifiSetting");
        wifiInfoEntry.setVisibility(hideWifiSetting ? View.GONE : View.VISIBLE);
        line.setVisibility(hideWifiSetting ? View.GONE : View.VISIBLE);

        // Wi-Fi 功率等级入口
        powerLevelEntry = findViewById(R.id.rl_wifi_power_level);
        // The power-level entry appears only when the advanced flag is on.
        powerLevelEntry.setVisibility(AppFlags.isAdvancedEnabled() ? View.VISIBLE : View.GONE);

        // 切换灵敏度入口
        sensitivityEntry = findViewById(R.id.rl_wifi_sensitivity);

        // 干扰检测入口
        interferenceEntry = findViewById(R.id.ll_wifi_interference);
        interferenceLine = findViewById(R.id.wifi_interference_line);
        List<ModuleItem> moduleItems = HomePluginModules.getAppModuleItems(this);
        for (ModuleItem item : moduleItems)
        {
            // An entry must have a non-null app named "wifidisturbReport", and the
            // neighbour-interference feature must be supported. The loop stops at the first match.
            // If nothing matches, the entry and line keep the visibility set in the layout.
            if (item.getApp() != null && "wifidisturbReport".equals(item.getApp().getName()) && FeatureConfig.getInstance().isSupported("SUPPORT_NEIGHBOR_INTERFERENCE"))
            {
                interferenceModule = item;
                interferenceEntry.setVisibility(View.VISIBLE);
                interferenceLine.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void openModule(final ModuleItem item)
    {
        final Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The current local-login state and systemInfo go to the helper, and the plugin page is
        // opened only from the onGranted callback.
        ModuleActionHelper.openModule(this, BaseApplication.getInstance().isLocalLogin(), item, systemInfo, new PermissionHelper.SimpleCallback()
        {
            @Override
            public void onGranted()
            {
                final Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(WifiManagementActivity.this, PluginActivity.class);

                Bundle bundle = new Bundle();
                intent.putExtra("appTitle", item.getApp().getTitle());
                intent.putExtra("appName", item.getApp().getName());
                bundle.putString("URL", "file://" + item.getApp().getEntry());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void onBackClicked(View view)
    {
        finish();
    }

    private void readSystemInfo()
    {
        systemInfo = getIntent().getParcelableExtra("system_info");
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_wifi_info: // 跳转到 Wi-Fi 设置页面
                // The settings screen opens only after a remote or a local login; without either,
                // it shows the error_020 toast and stops.
                if (!BaseApplication.getInstance().isRemoteLogin() && !BaseApplication.getInstance().isLocalLogin())
                {
                    ToastUtils.showToastResId(this, R.string.error_020);
                    return;
                }
                // The rl_wifi_info entry opens WifiSettingNewActivity, passing along the
                // SystemInfo read from the intent.
                WifiSettingNewActivity.launch(this, systemInfo);
                break;
            case R.id.rl_wifi_power_level: // 跳转到 Wi-Fi 功率等级页面
                WifiSignalStrengthModeActivity.launch(this);
                break;
            case R.id.rl_wifi_sensitivity: // 跳转到切换灵敏度页面
                WifiSensitivityActivity.launch(this);
                break;
            // Clicks on this entry do nothing when no matching module was found in initViews.
            case R.id.ll_wifi_interference: // 跳转到干扰检测页面
                if (interferenceModule != null)
                {
                    openModule(interferenceModule);
                }
                break;
        }
    }
}
