/*
 * Displays one device's details, read from intent extras, plus a brand from a device-type lookup
 * by MAC. initData must call initViews, then readIntentExtras, then loadDeviceTypeInfo. The views
 * must exist before the camera row and bindData touch them, and mac must be read before the lookup
 * uses it. Text fields show "--" when a value is empty or the literal "null", while the rate
 * fields always show a number followed by a unit string.
 */
package com.huawei.netopen.ifield.business.sta;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;

import unnamed.StringUtils;

/**
 * 终端详情页面
 *
 */
public class StaDeviceDetailActivity extends UIActivity {
    private TextView tvDeviceName;

    private TextView tvDeviceType;

    private TextView tvDeviceManufacturer;

    private TextView tvDeviceMac;

    private TextView tvDeviceIp;

    private TextView tvAntennaNumber;

    private TextView tvUplinkRate;

    private TextView tvDownlinkRate;

    /**
     * Raw values from the intent; missing strings stay null and render as "--".
     */
    private String mac;

    private String ip;

    private String name;

    private String antennaNumber;

    /**
     * Negotiated rates. A missing extra defaults to 0 and is shown as 0 with the unit.
     */
    private int uplinkRate;

    private int downlinkRate;

    private DeviceTypeInfo deviceTypeInfo;

    /**
     * Set to a fixed value for cameras, then replaced by the lookup's brand whenever type info is
     * found.
     */
    private String brand;

    private String deviceType;

    private String model;

    private LinearLayout llAntennaNumber;

    private LinearLayout llUplinkRate;

    private LinearLayout llDownlinkRate;

    /**
     * Extra keys the caller uses to fill this screen.
     */
    public static final String NAME = "name";

    public static final String MAC = "mac";

    public static final String IP = "ip";

    public static final String NUMBER = "number";

    public static final String UPLINK = "uplink";

    public static final String DOWNLINK = "downlink";

    public static final String DEVICE_TYPE = "deviceType";

    public static final String MODEL = "model";

    private void initViews() {
        // 初始化导航
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        ((TextView)findViewById(R.id.iv_top_title)).setText(R.string.device_detail);
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvDeviceType = findViewById(R.id.tv_device_type);
        tvDeviceManufacturer = findViewById(R.id.tv_device_manufacturer);
        tvDeviceMac = findViewById(R.id.tv_device_mac);
        tvDeviceIp = findViewById(R.id.tv_device_ip);
        tvAntennaNumber = findViewById(R.id.tv_antenna_nummber);
        tvUplinkRate = findViewById(R.id.tv_uplink_negotiation_rate);
        tvDownlinkRate = findViewById(R.id.tv_downlink_negotiation_rate);
        llAntennaNumber = findViewById(R.id.ll_antenna_nummber);
        llUplinkRate = findViewById(R.id.ll_uplink_negotiation_rate);
        llDownlinkRate = findViewById(R.id.ll_downlink_negotiation_rate);
    }

    private String formatValue(String value) {
        // The value passes through unchanged unless it is invalid, in which case "--" is shown.
        return valueOrFallback(value, value);
    }

    private String valueOrFallback(String value, String fallback) {
        // Chooses between "--" and a prepared fallback, so a formatted form appears only when the
        // raw value is valid. For example, an empty mac shows "--" rather than a formatted empty
        // string.
        return !isValidValue(value) ? "--" : fallback;
    }

    private void loadDeviceTypeInfo() {
        // A synchronous lookup by mac, so binding follows right away. With no info, brand keeps
        // its camera value or stays null.
        DeviceTypeInfo info = DeviceTypeManager.getInstance().getDeviceTypeInfo(mac);
        deviceTypeInfo = info;
        if (info != null) {
            brand = deviceTypeInfo.getBrand();
        }
        bindData();
    }

    private boolean isValidValue(String value) {
        // Treats the literal text "null" as missing, the same as null or empty.
        return !TextUtils.isEmpty(value) && !"null".equals(value);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        name = intent.getStringExtra(NAME);
        mac = intent.getStringExtra(MAC);
        ip = intent.getStringExtra(IP);
        antennaNumber = intent.getStringExtra(NUMBER);
        uplinkRate = intent.getIntExtra(UPLINK, 0);
        downlinkRate = intent.getIntExtra(DOWNLINK, 0);
        deviceType = intent.getStringExtra(DEVICE_TYPE);
        model = intent.getStringExtra(MODEL);
        // 摄像头
        if ("Camera".equals(deviceType)) {
            findViewById(R.id.ll_device_mode).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_device_mode)).setText(!TextUtils.isEmpty(model) ? model.replace("HUAWEI-CAMERA-", "") : "");
            brand = "HUAWEI";
        }
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        tvDeviceName.setText(formatValue(name));
        String transMac = mac;
        // The raw MAC decides validity, and the formatted form is only what gets displayed.
        tvDeviceMac.setText(valueOrFallback(transMac, StringUtils.formatMac(transMac)));
        tvDeviceIp.setText(formatValue(ip));
        tvDeviceType.setText(formatValue(deviceType));
        tvDeviceManufacturer.setText(formatValue(brand));
        // When the app token is "EMS", the antenna row is hidden and its text is left unset.
        if ("EMS".equals(BaseApplication.getInstance().getToken())) {
            llAntennaNumber.setVisibility(View.GONE);
        }
        else {
            tvAntennaNumber.setText(formatValue(antennaNumber));
        }
        // Rate rows are always shown; an absent rate appears as 0 followed by the unit text.
        tvUplinkRate.setText(uplinkRate + getResources().getString(R.string.uint_Mbps));
        llUplinkRate.setVisibility(View.VISIBLE);
        tvDownlinkRate.setText(downlinkRate + getResources().getString(R.string.uint_Mbps));
        llDownlinkRate.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        readIntentExtras();
        loadDeviceTypeInfo();
    }

    @Override
    protected void setStatusBar(int mainColor, boolean isBlackStBarFont, boolean isSupportTranslateSt) {
        // Keeps the caller's flags but forces the gray gateway color.
        super.setStatusBar(R.color.bg_gray_gateway, isBlackStBarFont, isSupportTranslateSt);
    }

}
