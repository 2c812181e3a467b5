/*
 * Runs the check before a provisioning report opens the acceptance plugin, animating a ten-second
 * progress bar while it works. It searches for a gateway on the local network and takes the first
 * one found. With the "HomeInsight" preference set, it queries the cloud by MAC. Otherwise it
 * first fetches access user info and falls back to the MAC query if that fails. On success,
 * finishProgressIfAlive records gatewayMac as the current gateway and openAcceptancePlugin starts
 * the plugin before this screen closes. Failures lead to a Wi-Fi settings dialog, a no-permission
 * dialog that opens UpdateSubnetActivity, or a no-match dialog that closes the screen; the flags
 * and gatewayMac set early are read by all later callbacks.
 */
package com.huawei.netopen.ifield.plugin.acceptance;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.HomePluginModules;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 开通报告前检测：搜索网关并打开验收插件
 */
public class PreAcceptanceActivity extends UIActivity {

    private static final String TAG = PreAcceptanceActivity.class.getSimpleName();

    /**
     * Request codes that let onActivityResult tell the subnet screen's result from the Wi-Fi
     * settings result.
     */
    private static final int REQUEST_CODE_SUBNET = 101;
    private static final int REQUEST_CODE_WIFI_SETTINGS = 102;
    /**
     * The bar is animated over this fixed time no matter how long the search takes, and jumps to
     * its maximum on success.
     */
    private static final long PROGRESS_DURATION_MS = 10000L;

    private ProgressBar progressBar;
    private ImageView backIcon;
    private TextView titleView;
    private LinearLayout deviceLayout;
    private ImageView deviceIcon;
    private TextView deviceName;

    /**
     * Read once in initData before searchGateway, and then consulted by the search callbacks.
     */
    private boolean homeInsightEnabled;
    private boolean permissionCheckEnabled;
    private boolean commonAccountMode;
    private ValueAnimator progressAnimator;
    /**
     * Set from the first found gateway before any cloud query, so finishProgressIfAlive can store
     * it as the gateway label and ID.
     */
    private String gatewayMac;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_acceptance;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化控件
        initViews();

        //初始化数据
        initData();

        //事件绑定
        bindListeners();
    }

    @Override
    protected void setStatusBar(int statusColor, boolean lightStatusBar, boolean darkNavigationBar) {
        // Ignores the values passed in and always uses the light blue colour with both flags set
        // to true.
        super.setStatusBar(R.color.bg_assistant_light_blue, true, true);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backIcon = findViewById(R.id.iv_top_left);
        titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.provisoning_discover_title);
        progressBar = findViewById(R.id.dev_progressbar);
        deviceLayout = findViewById(R.id.ont_dev);
        deviceIcon = findViewById(R.id.ont_dev_icon);
        deviceName = findViewById(R.id.ont_dev_name);

    }

    /**
     * 是否需要提示无权限
     *
     * @param exception 异常
     * @return true 无权限错误 false 其他错误
     */
    private boolean isNoPermissionError(ActionException exception) {
        // The comparison is exact on three error-code strings; a null error code matches none of
        // them, so it is not treated as a permission error.
        String errorCode = exception.getErrorCode();
        return TextUtils.equals(errorCode, "050") ||
                TextUtils.equals(errorCode, "-3") ||
                TextUtils.equals(errorCode, "HomeGatewayService.homegateway.no_permission");
    }

    /**
     * 事件绑定
     */
    private void bindListeners() {
        //返回
        backIcon.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * 返回按钮被点击
     *
     * @param v v
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Reset to zero so the animation, which starts from the current progress, always covers
        // the full range.
        progressBar.setProgress(0);
        //本地是否开启HomeInsight服务
        homeInsightEnabled = PreferenceUtils.getBoolean("HomeInsight", false);
        //是否为公共登录
        commonAccountMode = BaseApplication.getInstance().isSdkConnected();
        //是否为已登录的状态
        permissionCheckEnabled = BaseApplication.getInstance().isSessionValid();
        // Must run after the three flags are read, because its callbacks branch on them.
        searchGateway();
    }

    private void searchGateway() {
        startProgressAnimation();
        ServiceManager.getUserService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gatewayList) {
                // An empty or null list ends in the same Wi-Fi dialog as a failed search.
                onGatewaysFound(gatewayList);
            }

            @Override
            public void exception(ActionException e) {
                //判断当前手机的Wi-Fi是否是华为的Wi-Fi
                showWifiDialog();
            }
        });
    }

    private void onGatewaysFound(List<SearchedUserGateway> gatewayList) {
        if (gatewayList == null || gatewayList.isEmpty()) {
            //判断当前手机的Wi-Fi是否是华为的Wi-Fi
            showWifiDialog();
        } else {
            // Only the first gateway is used, and its model supplies both the icon and the
            // displayed name.
            SearchedUserGateway gateway = gatewayList.get(0);
            deviceIcon.setImageResource(DeviceUtils.getDeviceIconRes(this, gateway.getModel()));
            deviceName.setText(gateway.getModel());
            deviceLayout.setVisibility(View.VISIBLE);
            gatewayMac = gateway.getDeviceMac();
            // One map is passed down the whole chain. When searchFromAccess fails, it is still
            // empty when it reaches searchByMac.
            HashMap<String, String> request = new HashMap<>();
            if (homeInsightEnabled) {
                searchByMac(request, gatewayMac);
            } else {
                searchFromAccess(request, gatewayMac);
            }

        }
    }

    /**
     * 查询guid 失败的 情况
     * 默认查询数据
     *
     * @param request param
     * @param mac     mac地址
     */
    private void searchByMac(final Map<String, String> request, String mac) {
        //公共登录
        String loginMode;
        // Example: with commonAccountMode false and mac "a1:b2", the request becomes
        // {"MAC":"A1:B2"}. With it true, the request is {"COMMON":"a1:b2"} with the case
        // unchanged.
        if (commonAccountMode) {
            loginMode = "COMMON";
        } else {
            loginMode = "MAC";
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        request.put(loginMode, mac);
        searchFromHome(request);
    }


    /**
     * Returns true when the activity is already finishing or destroyed, and callers then stop
     * without opening the plugin. Otherwise it ends the animation, fills the bar, and stores
     * gatewayMac as both the application's gateway label and the GatewayContext gateway ID.
     */
    private boolean finishProgressIfAlive() {
        if (isDestroyed() || isFinishing()) {
            return true;
        }
        // progressAnimator is non-null here because searchGateway starts it before any callback
        // can arrive.
        progressAnimator.end();
        progressBar.setProgress(progressBar.getMax());
        GatewayLabelInfo gatewayLabelInfo = new GatewayLabelInfo();
        gatewayLabelInfo.setLabelId(gatewayMac);
        BaseApplication.getInstance().setGatewayLabel(gatewayLabelInfo);
        GatewayContext.getInstance().setGatewayId(gatewayMac);
        return false;
    }

    /**
     * 访问云管接口查询用户信息成功对url进行参数构造
     *
     * @param tempMaps map
     * @param mac      mac
     */
    private void searchFromAccess(final Map<String, String> tempMaps, final String mac) {
        // Success builds an account-based query; failure logs the error and falls back to the
        // MAC-based query with the same map.
        ServiceManager.getGatewayService().getUserInfo(mac, new Callback<AccessUserInfo>() {
            @Override
            public void handle(AccessUserInfo result) {
                Logger.info(TAG, "searchFromAccess success.");
                searchHomeWithAccount(tempMaps, mac, result);
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "searchFromAccess failed, %s", AccessModeUtils.formatError(e));
                searchByMac(tempMaps, mac);
            }
        });
    }

    /**
     * @param tempMaps   参数
     * @param mac        设备的mac
     * @param accessInfo 与云端鉴权相关联的gatway封装
     */
    private void searchHomeWithAccount(final Map<String, String> tempMaps, String mac, AccessUserInfo accessInfo) {
        // In common-account mode the MAC goes under "COMMON", and "SN" is added only when the
        // access info has a non-empty serial number. Otherwise the MAC is sent under
        // "PPPOE_ACCOUNT".
        if (commonAccountMode) {
            tempMaps.put("COMMON", mac);
            if (!TextUtils.isEmpty(accessInfo.getSn())) {
                tempMaps.put("SN", accessInfo.getSn());
            }
        } else {
            tempMaps.put("PPPOE_ACCOUNT", mac);
        }

        ServiceManager.getGatewayService().find(tempMaps, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice result) {
                if (finishProgressIfAlive()) {
                    return;
                }
                openAcceptancePlugin(PreAcceptanceActivity.this);
                finish();
            }

            @Override
            public void exception(ActionException e) {
                // The permission dialog appears only for a logged-in session that gets one of the
                // no-permission codes; any other failure shows the no-match dialog.
                if (permissionCheckEnabled && isNoPermissionError(e)) {
                    Logger.info(TAG, "searchFromHome success.");
                    showPermissionDialog();
                } else {
                    Logger.warn(TAG, "searchFromHome failed, %s", AccessModeUtils.formatError(e));
                    showNoMatchDialog();
                }
            }
        });
    }

    /**
     * 从云端获取Obj（ont）
     * 访问云台接口查询设备信息
     */
    private void searchFromHome(final Map<String, String> maps) {
        ServiceManager.getGatewayService().find(maps, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice result) {
                if (finishProgressIfAlive()) {
                    return;
                }
                // A null result still opens the plugin, but the recent device and remote token are
                // not saved.
                if (result != null) {
                    DeviceUtils.saveRecentOnt(result.getMac(), result.getModel());
                    BaseApplication.getInstance().setRemoteToken(result.getMac());
                }
                openAcceptancePlugin(PreAcceptanceActivity.this);
                finish();
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "searchFromHome failed, %s", AccessModeUtils.formatError(e));
                if (permissionCheckEnabled && isNoPermissionError(e)) {
                    showPermissionDialog();
                } else {
                    showNoMatchDialog();
                }
            }
        });
    }

    /**
     * 没有权限查询设备的对话框
     */
    private void showPermissionDialog() {
        DialogHelper.showDialogWithoutCancel(this, getString(R.string.notice),
                getString(R.string.detection_not_permissions),
                getString(R.string.confirm), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        // A RESULT_OK from this screen is handled in onActivityResult like a
                        // successful search.
                        Intent intent = new Intent(PreAcceptanceActivity.this, UpdateSubnetActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SUBNET);
                    }

                    @Override
                    public void cancel() {
                        //ignore
                    }
                });
    }

    /**
     * 展示没有匹配设备的对话框
     */
    private void showNoMatchDialog() {
        DialogHelper.showDialogWithoutCancel(this, getString(R.string.notice), getString(R.string.no_match_gateway),
                getString(R.string.confirm), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                        //ignore
                    }
                });
    }

    private void onProgressUpdate(ValueAnimator valueAnimator) {
        // The animator was built with ofInt, so the animated value is an Integer.
        int progress = (int) valueAnimator.getAnimatedValue();
        progressBar.setProgress(progress);
    }

    /**
     * 打开验收插件
     *
     * @param activity 上下文
     */
    public static void openAcceptancePlugin(UIActivity activity) {
        // Static so any UIActivity can open the plugin. The last module whose app name is
        // "ACCEPT_NAME" wins because the loop never breaks. If none is found, it only logs and
        // returns, and callers still finish.
        List<ModuleItem> moduleList = HomePluginModules.getAppModuleItems(activity);
        ModuleItem acceptanceModule = null;
        for (ModuleItem module : moduleList) {
            if (module.getApp() != null && TextUtils.equals("ACCEPT_NAME", module.getApp().getName())) {
                acceptanceModule = module;
            }
        }
        //不支持
        if (acceptanceModule == null) {
            Logger.debug(TAG, "The plug-in to be accepted does not exist.");
            return;
        }
        // The network-change receiver is unregistered before the plugin page starts.
        NetWorkChangeService.getInstance().unregisterNetworkReceiver();
        final Intent intent = new Intent();
        // SINGLE_TOP reuses a plugin activity that is already at the top instead of stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, PluginWebViewActivity.class);
        intent.putExtra("name", acceptanceModule.getApp().getName());
        intent.putExtra("url", acceptanceModule.getApp().getEntry());
        activity.startActivity(intent);
    }


    /**
     * 提示连接正确的 Wi-Fi的弹窗
     */
    private void showWifiDialog() {
        String dev = getString(R.string.reconnection_wifi);
        // NetworkSettings carries the dialog texts here: the label is the title, the address is
        // the message, the mask is the confirm button and the gateway field is the cancel button.
        String wifiTip = String.format(Locale.ENGLISH, getString(R.string.claro_ont_no_connect_hw_wifi_tip), dev);
        NetworkSettings dialogInfo = new NetworkSettings();
        dialogInfo.setLabel(getString(R.string.notice));
        dialogInfo.setAddress(wifiTip);
        dialogInfo.setMask(getString(R.string.go_to_connect_wifi));
        dialogInfo.setGateway(getString(R.string.cancel));
        CommonDialog.showConfirmDialog(this, dialogInfo, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Confirming opens the system Wi-Fi settings for a result; cancelling closes this
                // screen.
                ActivityNavigator.startImplicitActivityForResult(PreAcceptanceActivity.this, intent, REQUEST_CODE_WIFI_SETTINGS);
            }

            @Override
            public void cancel() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful subnet update takes the same finish-and-open path as a successful cloud
        // query.
        if (requestCode == REQUEST_CODE_SUBNET && resultCode == RESULT_OK) {
            if (finishProgressIfAlive()) {
                return;
            }
            openAcceptancePlugin(PreAcceptanceActivity.this);
            finish();
        }
        // Any return from Wi-Fi settings, or any cancelled result, closes the screen.
        if (requestCode == REQUEST_CODE_WIFI_SETTINGS || resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops progress updates after the views are gone; the animator is still null if
        // searchGateway never ran.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDestroy();
    }

    private void startProgressAnimation() {
        // Animates from the current progress, zero after initData, up to the bar's maximum.
        progressAnimator = ValueAnimator.ofInt(progressBar.getProgress(), progressBar.getMax());
        progressAnimator.setDuration(PROGRESS_DURATION_MS);
        progressAnimator.addUpdateListener(valueAnimator -> onProgressUpdate(valueAnimator));
        progressAnimator.start();
    }
}
