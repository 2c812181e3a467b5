/*
 * Shows and manages one home gateway: its icon, name, MAC address, online state and time, live
 * traffic, LED switch, restart and links to related screens. initView binds the widgets, wires the
 * listeners and then creates an OntManagePresenterImpl that loads the gateway info and traffic,
 * whose results arrive through the OntManageView callbacks this class implements. A single Handler
 * drives two repeating loops: a one-second online-time counter started by showOntInfo, and a
 * ten-second traffic poll re-armed after each traffic result. Both loops stop when onDestroy
 * clears the handler's queue. The connectionState field is set from the reported online status and
 * decides whether the counter and traffic figures show real values or placeholders. Renaming and
 * rebooting call the SDK's controller service directly, and demo mode skips both.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.entity.ShowDialogParameter;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.ifield.business.homepage.contract.OntManageContract.OntManagePresenter;
import com.huawei.netopen.ifield.business.homepage.contract.OntManageContract.OntManageView;
import com.huawei.netopen.ifield.business.homepage.presenter.OntManagePresenterImpl;
import com.huawei.netopen.ifield.business.homepage.util.MacFormatter;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.business.personal.util.LocaleUtil;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.ActivityUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.DialogView;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.library.view.SlipSwitchView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;

import java.util.List;

public class OntManageActivity extends UIActivity implements View.OnClickListener, OntManageView {
    /**
     * 更新在线时长
     */
    private static final int MSG_UPDATE_ONLINE_TIME = 1;

    /**
     * 开始轮训流量
     */
    private static final int MSG_POLL_TRAFFIC = 2;

    /**
     * 消息发送时间
     */
    private static final int DELAY_MS_1S = 1000;

    /**
     * 上报流量间隔时间
     */
    private static final int DELAY_MS_10S = 10 * 1000;

    /**
     * 设备详情请求码
     */
    private static final int REQUEST_CODE_DETAIL = 100;

    /**
     * 连接正常
     */
    public static final String STATE_NORMAL = "normal";

    /**
     * 无网络
     */
    public static final String STATE_NO_INTERNET = "noInternet";

    /**
     * 连接断开
     */
    public static final String STATE_DISCONNECTED = "disconnected";

    private ImageView backImage;

    private CommonTitleBar titleBar;

    private ImageView ontIcon;

    private TextView deviceNameText;

    private ImageView renameIcon;

    private TextView deviceMacText;

    private TextView onlineTimeText;

    /**
     * The localized online-time string plus ": ". It is built once in initWidgets and put in front
     * of the formatted time on every refresh of onlineTimeText.
     */
    private String onlineTimeLabel;

    private TextView totalFlowText;

    /**
     * 下载速率单位
     */
    private TextView downloadUnitText;

    /**
     * 上传速率单位
     */
    private TextView uploadUnitText;

    private TextView downloadSpeedText;

    private TextView uploadSpeedText;

    private SlipSwitchView ledSwitch;

    private TextView ledStateText;

    private Button restartButton;

    private RelativeLayout connectDeviceLayout;

    private RelativeLayout dataCountLayout;

    private RelativeLayout opticalModeLayout;

    private RelativeLayout deviceInfoLayout;

    private RelativeLayout wanInfoLayout;

    private OntManagePresenter presenter;

    private Ont ont;

    /**
     * Starts as STATE_NORMAL and is changed only by updateOnlineState, which maps every non-normal
     * status to STATE_NO_INTERNET. The tick handler and showGatewayTraffic read it to choose
     * between real values and placeholders.
     */
    private String connectionState = STATE_NORMAL;

    private TextView onlineStateText;

    private SlipSwitchView frequencyChannelSwitch;

    private SlipSwitchView frequencyChannel5GSwitch;

    private View frequencyChannel5GLayout;

    private View channelSwitchLayout;

    /**
     * Picks only the unit label, using thresholds of 1024: below 1024 gives Kbps, below 1048576
     * gives Mbps, and anything larger gives Gbps. For example, 500 gives Kbps and 2048 gives Mbps;
     * the number itself is formatted separately by MacFormatter.formatSpeed.
     */
    private String getFlowTotalAndUnit(float flow) {
        if (flow < 1024) {
            return getString(R.string.uint_Kbps);
        } else if (flow < 1024 * 1024) {
            return getString(R.string.uint_Mbps);
        }
        return getString(R.string.uint_Gbps);
    }

    /**
     * Built with the looper of the thread that constructs the activity, so both message kinds run
     * on the UI thread and can update views directly.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case MSG_UPDATE_ONLINE_TIME:
                    // Each tick adds one to the value carried in arg1. A seed of 3600 from
                    // showOntInfo shows 3601 on the first tick, 3602 a second later, and so on.
                    int onlineTime = message.arg1 + 1;
                    // While the state is not normal the label shows zero, but the counter keeps
                    // advancing and re-posting, so the chain ends only when onDestroy clears the
                    // queue.
                    boolean isOnline = STATE_NORMAL.equals(connectionState);
                    onlineTimeText.setText(onlineTimeLabel + MacFormatter.formatOnlineTime(OntManageActivity.this,
                            isOnline ? onlineTime : 0));
                    sendUpdateOnlineTimeMsg(onlineTime);
                    break;
                case MSG_POLL_TRAFFIC:
                    // Starts the next traffic request; the following MSG_POLL_TRAFFIC is posted
                    // only when showGatewayTraffic runs again.
                    presenter.loadGatewayTraffic();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Queues one tick a second ahead, carrying the value the tick will increment. Message.obtain
     * takes a message from the shared pool instead of allocating a new one.
     */
    private void sendUpdateOnlineTimeMsg(int onlineTime) {
        Message msg = Message.obtain();
        msg.what = MSG_UPDATE_ONLINE_TIME;
        msg.arg1 = onlineTime;
        messageHandler.sendMessageDelayed(msg, DELAY_MS_1S);
    }

    /**
     * 启动该界面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OntManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters here: the listeners need the widgets bound first, and the presenter is
        // created last so its results find every view already in place.
        initWidgets();
        initListeners();
        initPresenter();
    }

    /**
     * 获取布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_manage;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message of this handler. This ends both the
        // one-second counter and the ten-second poll, so neither touches views after the activity
        // is gone.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化界面元素
     */
    private void initWidgets() {
        //标题栏部分
        titleBar = findViewById(R.id.okc_titleBar);
        backImage = titleBar.getLeftImag();
        backImage.setVisibility(View.VISIBLE);
        backImage.setImageResource(R.drawable.top_back_gray);

        //ONT详情部分
        ontIcon = findViewById(R.id.iv_ont_icon);
        deviceNameText = findViewById(R.id.tv_device_name);
        renameIcon = findViewById(R.id.iv_rename);
        deviceMacText = findViewById(R.id.tv_device_mac);
        // The stored gateway MAC is shown at once, before the presenter reports the ONT.
        // showOntInfo replaces it when the ONT carries its own MAC.
        deviceMacText.setText(formatMac(BaseApplication.getInstance().getGatewayMac()));
        onlineTimeText = findViewById(R.id.tv_ont_online_time);
        onlineTimeLabel = getString(R.string.online_time) + ": ";
        // Shows a zero online time until showOntInfo seeds the counter.
        onlineTimeText.setText(onlineTimeLabel + MacFormatter.formatOnlineTime(this, 0));
        totalFlowText = findViewById(R.id.tv_ont_total_flow);
        totalFlowText.setText(getString(R.string.total_flow) + ":  --");
        downloadUnitText = findViewById(R.id.tv_download_unit);
        uploadUnitText = findViewById(R.id.tv_upload_unit);
        onlineStateText = findViewById(R.id.tv_ont_online_state);
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);

        //设置部分
        ledSwitch = findViewById(R.id.sv_led_control);
        ledStateText = findViewById(R.id.tv_led_state);
        restartButton = findViewById(R.id.bt_restart);
        // Restart stays disabled until showOntInfo reports the gateway as online.
        restartButton.setEnabled(false);

        //icon部分
        connectDeviceLayout = findViewById(R.id.rl_connect_device);
        dataCountLayout = findViewById(R.id.rl_data_count);
        opticalModeLayout = findViewById(R.id.rl_optical_mode);
        deviceInfoLayout = findViewById(R.id.rl_device_info);
        wanInfoLayout = findViewById(R.id.rl_wan_info);
        // 本地登录时隐藏数据统计入口
        if (LoginType.LOCAL_LOGIN != BaseApplication.getInstance().getLoginType()) {
            dataCountLayout.setVisibility(View.VISIBLE);
        } else {
            dataCountLayout.setVisibility(View.GONE);
        }

        // This loading indicator stays up until a callback such as showOntInfo dismisses it.
        showLoading();
        downloadSpeedText.setText("--");
        uploadSpeedText.setText("--");
        downloadUnitText.setText(R.string.uint_Kbps);
        uploadUnitText.setText(R.string.uint_Kbps);

        //无线频率控制
        frequencyChannelSwitch = findViewById(R.id.sBtnFrequencyChannel);
        frequencyChannel5GSwitch = findViewById(R.id.sBtnFrequencyChannel5G);
        frequencyChannel5GLayout = findViewById(R.id.rLBtnFrequencyChannel5G);
        channelSwitchLayout = findViewById(R.id.rl_ChannelSwitch);
        // Kept hidden until showOntInfo learns the channel switch mode.
        channelSwitchLayout.setVisibility(View.GONE);
    }

    /**
     * 设置事件监听
     */
    private void initListeners() {
        renameIcon.setOnClickListener(this);
        ledSwitch.setOnChangedListener((view, viewOn) -> onLedSwitchChanged(view, viewOn));
        restartButton.setOnClickListener(this);
        connectDeviceLayout.setOnClickListener(this);
        dataCountLayout.setOnClickListener(this);
        opticalModeLayout.setOnClickListener(this);
        deviceInfoLayout.setOnClickListener(this);
        wanInfoLayout.setOnClickListener(this);
        frequencyChannelSwitch.setOnChangedListener((view, viewOn) -> on24GSwitchChanged(view, viewOn));
        frequencyChannel5GSwitch.setOnChangedListener((view, viewOn) -> on5GSwitchChanged(view, viewOn));
        channelSwitchLayout.setOnClickListener(view -> onChannelSwitchClick(view));
    }

    private void initPresenter() {
        presenter = new OntManagePresenterImpl();
        // The view is attached before the two loads are issued. This first loadGatewayTraffic
        // starts the polling loop that showGatewayTraffic then re-arms.
        presenter.attach(this, this);
        presenter.loadOntInfo();
        presenter.loadGatewayTraffic();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bt_restart:
                showRebootConfirm();
                break;
            case R.id.rl_connect_device:
                intent = new Intent(this, OntConnectDevActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_data_count:
                intent = new Intent(this, OntDataCountActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_optical_mode:
                intent = new Intent(this, OpticalModuleActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_device_info:
                intent = new Intent(this, OntDetailActivity.class);
                // The ONT object and its memo name go to the detail screen. That screen is started
                // for a result, so a name changed there comes back through onActivityResult; while
                // ont is still null, only the ont extra is set.
                intent.putExtra("ont", ont);
                if (ont != null) {
                    intent.putExtra("memoName", ont.getMemoName());
                }
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
                break;
            case R.id.rl_wan_info:
                intent = new Intent(this, WanInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_rename:
                showRenameDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 设备重命名的弹框
     */
    private void showRenameDialog() {
        if (AppUtils2.isDemoMode(this)) {
            return;
        }
        // "----" is the placeholder showOntInfo shows when there is no name or model, so it
        // becomes an empty starting text for the input.
        String originalName = deviceNameText.getText().toString();
        if (!StringUtils.isEmpty(originalName) && originalName.equals("----")) {
            originalName = "";
        }

        ShowDialogParameter params = new ShowDialogParameter();
        params.setTitle(getString(R.string.cloud_rename));
        // A separate final copy is needed because originalName is reassigned above, and the
        // anonymous listener can only capture an effectively final variable.
        final String currentName = originalName;
        // The pattern is a character class listing < > [ ] ( ) / \ " . * | : & and is handed to
        // the dialog together with the starting text.
        DialogUtils.showInputDialog(this, "[<>\\[\\]()/\\\\\".*|:&]", params, originalName,
                new InputDialog.InputDialogListener() {
                    @Override
                    public void onConfirm(String newName) {
                        if (StringUtils.isEmpty(newName)) {
                            ToastUtils.showToastResId(OntManageActivity.this,
                                    R.string.new_device_alias_not_null);
                            return;
                        } else if (newName.length() > 32) {
                            ToastUtils.showToastResId(OntManageActivity.this,
                                    R.string.device_name_check_length);
                            return;
                        }

                        // Confirming an unchanged name sends no request.
                        if (!currentName.equals(newName)) {
                            renameDevice(newName);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 重命名方法
     *
     * @param newName 设备名称
     */
    private void renameDevice(final String newName) {
        showLoading();
        // The gateway MAC stored in the application serves as the device id for the SDK call.
        String deviceId = BaseApplication.getInstance().getGatewayMac();
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        Callback<SetGatewayMemoNameResult> callback = new Callback<SetGatewayMemoNameResult>() {
            @Override
            public void handle(SetGatewayMemoNameResult data) {
                dismissLoading();
                // Only on success are both the label and the cached ont updated, so what the
                // detail screen receives matches what is shown.
                if (data.isSuccess()) {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_succeed);
                    deviceNameText.setText(newName);
                    ont.setMemoName(newName);
                } else {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_fail);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Any SDK error is treated like a failed result, and its error code and message
                // are logged.
                ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_fail);
                dismissLoading();
                Log.e("memo_name", "errerCode:" + e.getErrorCode() + " errorMsg:" + e.getErrorMessage());
            }
        };

        controllerService.setGatewayMemoName(deviceId, newName, callback);
    }

    /**
     * 重启弹框
     */
    private void showRebootConfirm() {
        DialogUtils.showRebootDialog(this, new DialogView.ConfirmListener() {
            @Override
            public void confirm() {
                // The dialog still opens in demo mode, but confirming it sends nothing.
                if (!AppUtils2.isDemoMode(OntManageActivity.this)) {
                    rebootGateway();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 重启网关
     */
    public void rebootGateway() {
        showLoading();
        IControllerService controllerService = HwNetopenMobileSDK.getService(ControllerService.class);
        controllerService.reboot(BaseApplication.getInstance().getGatewayMac(), new Callback<RebootResult>() {
            @Override
            public void handle(RebootResult result) {
                // Only a failed result produces a message. A successful reboot just closes the
                // loading indicator, and an exception closes it without any message.
                if (!result.isSuccess()) {
                    ToastUtils.showToast(OntManageActivity.this, "reboot failed");
                }
                dismissLoading();
            }

            @Override
            public void exception(ActionException exception) {
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen that carry data are handled. The name is applied
        // only when that screen sets the changed flag, and its name extra replaces the memo name
        // before it is shown.
        if (requestCode == REQUEST_CODE_DETAIL && data != null) {
            boolean isNameChanged = data.getBooleanExtra("changed", false);
            if (isNameChanged) {
                String name = data.getStringExtra("name");
                ont.setMemoName(name);
                deviceNameText.setText(ont.getMemoName());
            }
        }
    }

    /**
     * Caches the ont for the rename and detail flows, then fills the header. Only when the app is
     * not read-only is the rename icon shown and the memo name preferred; otherwise the model is
     * shown, or "----" when the model is empty.
     */
    @Override
    public void showOntInfo(Ont ont) {
        String name;
        dismissLoading();
        this.ont = ont;
        ontIcon.setImageResource(MacFormatter.getOntIcon(this, ont.getDeviceModel()));
        if (!BaseApplication.getInstance().isReadOnly()) {
            //重命名icon显示
            renameIcon.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(ont.getMemoName())) {
                name = ont.getMemoName();
            } else {
                name = StringUtils.isEmpty(ont.getDeviceModel()) ? "----" : ont.getDeviceModel();
            }
        } else {
            name = StringUtils.isEmpty(ont.getDeviceModel()) ? "----" : ont.getDeviceModel();
        }
        deviceNameText.setText(name);
        // Runs before the online time is drawn and sets connectionState, which the tick handler
        // reads from then on.
        updateOnlineState(ont.getOnlineStatus());
        if (ont.getMac() != null) {
            deviceMacText.setText(formatMac(ont.getMac()));
        }
        // Here the online check uses the status string itself. An ONT reported online with a time
        // of 120 seeds the counter at 120, starts the ticks and enables restart; any other status
        // shows zero, starts no ticks and disables restart.
        boolean isOnline = STATE_NORMAL.equals(ont.getOnlineStatus());
        onlineTimeText.setText(onlineTimeLabel + MacFormatter.formatOnlineTime(this, isOnline ? ont.getOnlineTime() : 0));
        if (isOnline) {
            sendUpdateOnlineTimeMsg(ont.getOnlineTime());
            restartButton.setEnabled(true);
        } else {
            restartButton.setEnabled(false);
        }
        // The switch is on only when the ONT's LED status equals the value of LedStatus.ON.
        ledSwitch.setChecked(LedStatus.ON.getValue().equals(ont.getLedStatus()));
        // The channel switch entry is hidden only for the mode "none", in any letter case; a null
        // or any other mode shows it.
        channelSwitchLayout.setVisibility("none".equalsIgnoreCase(ont.getChannelSwitchMode()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Also called by onLedSwitchChanged in demo mode, to put the switch back and close the loading
     * indicator that method opened.
     */
    @Override
    public void showLedState(boolean on) {
        dismissLoading();
        ledSwitch.setChecked(on);
    }

    /**
     * Total flow is the sum of down and up traffic. With a null result the figures stay as they
     * were; either way the next poll is queued ten seconds out, which keeps the traffic loop
     * running.
     */
    @Override
    public void showGatewayTraffic(GatewayTraffic gatewayTraffic) {
        if (gatewayTraffic != null) {
            String totalFlow = getString(R.string.total_flow) + ":  ";
            if (connectionState.equals(STATE_NORMAL)) {
                downloadSpeedText.setText(MacFormatter.formatSpeed(gatewayTraffic.getDownSpeed()));
                uploadSpeedText.setText(MacFormatter.formatSpeed(gatewayTraffic.getUpSpeed()));
                downloadUnitText.setText(getFlowTotalAndUnit(gatewayTraffic.getDownSpeed()));
                uploadUnitText.setText(getFlowTotalAndUnit(gatewayTraffic.getUpSpeed()));
                totalFlowText.setText(totalFlow + MacFormatter.formatTraffic(
                        gatewayTraffic.getDsTraffic() + gatewayTraffic.getUsTraffic()));
            } else {
                // When the state is not normal, placeholders replace the figures and the download
                // unit resets to Kbps.
                downloadSpeedText.setText("--");
                uploadSpeedText.setText("--");
                downloadUnitText.setText(R.string.uint_Kbps);
                totalFlowText.setText(totalFlow + "--");
            }
        }
        //下次轮询流量
        messageHandler.sendEmptyMessageDelayed(MSG_POLL_TRAFFIC, DELAY_MS_10S);
    }

    @Override
    public void showWlanHardwareSwitchInfo(List<WlanHardwareSwitchInfo> wlanHardwareSwitchInfoList) {

    }

    @Override
    public void onRadioSwitchResult(String frequency, boolean on) {

    }

    /**
     * Maps the status to a label, an icon and connectionState. "normal" gives the online label and
     * STATE_NORMAL, and "noInternet" gives the offline label; "disconnected" and any other value
     * keep the "--" label but still set STATE_NO_INTERNET. An empty status shows "--" with the
     * error icon and leaves connectionState as it was.
     */
    private void updateOnlineState(String connectState) {
        int connectImage;
        String stateText = "--";
        if (!TextUtils.isEmpty(connectState)) {
            switch (connectState) {
                case STATE_NORMAL:
                    stateText = getString(R.string.online);
                    connectImage = R.drawable.guest_status_normal;
                    connectionState = STATE_NORMAL;
                    break;
                case STATE_NO_INTERNET:
                    stateText = getString(R.string.offline);
                    connectImage = R.drawable.guest_status_error;
                    connectionState = STATE_NO_INTERNET;
                    break;
                case STATE_DISCONNECTED:
                    connectImage = R.drawable.guest_status_error;
                    connectionState = STATE_NO_INTERNET;
                    break;
                default:
                    connectImage = R.drawable.guest_status_error;
                    connectionState = STATE_NO_INTERNET;
                    break;
            }
        } else {
            connectImage = R.drawable.guest_status_error;
        }

        Drawable drawable;
        // The two-argument getDrawable, which takes a theme, exists from Lollipop on; older
        // releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(connectImage, null);
        } else {
            drawable = getResources().getDrawable(connectImage);
        }
        // Bounds must be set because setCompoundDrawables uses the drawable's bounds as given.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (LocaleUtil.isRtl()) {
            onlineStateText.setCompoundDrawables(null, null, drawable, null);
        } else {
            onlineStateText.setCompoundDrawables(drawable, null, null, null);
        }
        onlineStateText.setCompoundDrawablesRelative(drawable, null, null, null);
        onlineStateText.setText(stateText);

        // Any non-normal state clears both speeds and units right away, without waiting for the
        // next traffic poll.
        if (!TextUtils.equals(connectionState, STATE_NORMAL)) {
            downloadSpeedText.setText("--");
            uploadSpeedText.setText("--");
            downloadUnitText.setText(R.string.uint_Kbps);
            uploadUnitText.setText(R.string.uint_Kbps);
        }
    }

    /**
     * 格式化mac地址
     *
     * @param text 未分隔的mac地址
     * @return 格式化后的mac地址
     */
    private String formatMac(String text) {
        // Splits the first 12 characters into six pairs and joins them with colons, so
        // "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6", and characters after the twelfth are
        // dropped. The text must hold at least 12 characters; an empty or null text returns an
        // empty string.
        int sections = 6;
        String[] macs = new String[sections];
        String mac = "";

        if (StringUtils.isEmpty(text)) {
            return mac;
        }

        for (int i = 0; i < sections; ++i) {
            macs[i] = text.substring(2 * i, 2 * (i + 1));
        }

        mac += macs[0];

        for (int i = 1; i < sections; ++i) {
            mac += ":" + macs[i];
        }

        return mac;
    }

    /**
     * 指示灯开关
     */
    private void onLedSwitchChanged(SlipSwitchView switchView, boolean on) {
        // Loading is shown first, so in demo mode, showLedState with the opposite value both
        // reverts the switch and dismisses the indicator. Otherwise the presenter is asked to
        // apply the new state.
        showLoading();
        //如果是测试版本，不能操作设置按键
        if (AppUtils2.isDemoMode(this)) {
            ToastUtils.showToastResId(this, R.string.demo_version_not_support);
            // 测试账号恢复按键状态为初始化状态
            showLedState(!on);
            return;
        }
        presenter.setLedState(on);
    }

    /**
     * 2.4G无线频率开关
     */
    private void on24GSwitchChanged(SlipSwitchView switchView, boolean on) {
        showLoading();
        // Sends the 2.4G radio type value with the requested state; the 5G switch below does the
        // same with RadioType.G5.
        presenter.setRadioSwitch(RadioType.G2P4.getValue(), on);
    }

    /**
     * 5G无线频率开关
     */
    private void on5GSwitchChanged(SlipSwitchView switchView, boolean on) {
        showLoading();
        presenter.setRadioSwitch(RadioType.G5.getValue(), on);
    }

    /**
     * @param view 频段切换入口
     */
    private void onChannelSwitchClick(View view) {
        // Reachable only after showOntInfo has made the channel switch entry visible.
        ActivityUtils.startActivity(this, FrequencySwitchActivity.class);
    }
}
