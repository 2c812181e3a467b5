/*
 * Shows optical module health for the device whose MAC is stored in preferences under "mac". Two
 * query branches start together. One fetches system info and goes on to the uplink query only
 * under EMS management or for a supported uplink type; the other fetches LAN PON physical info for
 * port 1. Each branch calls onLoadFinished exactly once when it ends, on success or failure, so
 * the loading indicator closes after the second call. Readings become Endpoint rows of value text,
 * label, status (2 normal, 1 abnormal) and icon, shown through list adapters, and a not-supported
 * notice appears only when both branches found no data.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.PonModule;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ThresholdConstants;
import com.huawei.netopen.ifield.common.entity.Endpoint;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.Logger;
import unnamed.ModuleInfoAdapter;
import unnamed.PonModuleAdapter;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * Optical module information query
 *
 */
public class OpticalModuleActivity extends UIActivity {
    /**
     * A power reading equal to this string is handled like an empty value: it shows EMPTY_VALUE
     * with abnormal status.
     */
    private static final String NEGATIVE_INF = "-inf";
    /**
     * Placeholder text shown in place of a missing reading.
     */
    private static final String EMPTY_VALUE = "--";

    /**
     * upLink values from the system info, held as strings, for which the uplink optical data is
     * queried outside EMS management.
     */
    private static final List<String> SUPPORTED_UP_LINKS = Arrays.asList(String.valueOf(4), String.valueOf(5),
            String.valueOf(6), String.valueOf(7));
    private static final String TAG10 = OpticalModuleActivity.class.getSimpleName();
    /**
     * MAC read from preferences in initData; every query is addressed with it.
     */
    private String deviceMac;

    private LinearLayout ontSupportLayout;

    private TextView opticalModuleText;

    private ListView opticalModuleList;

    private ListView ponModuleList;

    /**
     * Number of query branches finished since startLoading; reaching 2 closes the loading
     * indicator.
     */
    private int loadCount;

    /**
     * Both flags start true, so the not-supported notice stays hidden until both branches have
     * reported no data.
     */
    private boolean uplinkSupported = true;

    private boolean lanPonSupported = true;

    @Override
    protected void setStatusBar(int statusBarColor, boolean isTranslucent, boolean hideNavBar) {
        super.setStatusBar(R.color.bg_gray_gateway, isTranslucent, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_optical_module;
    }

    @Override
    protected void initData(Bundle paramBundle) {
        // Must be read before initViews, which starts the queries that use it.
        deviceMac = PreferenceUtils.getString("mac");
        initViews();
    }

    private void startLoading() {
        // The counter is reset so the count of two starts fresh; both queries are sent without
        // waiting for each other.
        loadCount = 0;
        querySystemInfo();
        queryPonPhysicalInfo();
    }

    /**
     * Query uplink optical module info
     *
     */
    private void queryUplinkInfo() {
        ServiceManager.getInstance().getUplinkInfo(deviceMac, new Callback<UpLinkInfo>() {
            @Override
            public void handle(UpLinkInfo uplinkInfo) {
                // The module is shown only when hasOpticalData finds at least one of its five
                // readings; otherwise the uplink counts as unsupported.
                if (null != uplinkInfo && hasOpticalData(uplinkInfo.getOpticalModule())) {
                    uplinkSupported = true;
                    showOpticalModuleInfo(uplinkInfo.getOpticalModule());
                } else {
                    uplinkSupported = false;
                }
                // Counted on both outcomes, so the loading indicator still closes.
                onLoadFinished();
            }

            @Override
            public void exception(ActionException exception) {
                uplinkSupported = false;
                onLoadFinished();
                Logger.error(TAG10, "getUplinkInfo failed=%s", exception);
            }
        });
    }

    private void postOntSupportVisibility() {
        // The notice's visibility is changed on the UI thread through runOnUiThread.
        this.runOnUiThread(this::updateOntSupportVisibility);
    }

    /**
     * Builds five rows in a fixed order (transmit power, receive power, voltage, current,
     * temperature) and replaces the list's adapter.
     */
    private void showOpticalModuleInfo(PonInformation ponInfo) {
        opticalModuleText.setVisibility(View.VISIBLE);
        opticalModuleList.setVisibility(View.VISIBLE);
        List<Endpoint> endpoints = new ArrayList<>();
        endpoints.add(createTxPowerItem(ponInfo.getTxPower(), ponInfo.getTxPowerMin(), ponInfo.getTxPowerMax()));
        endpoints.add(createRxPowerItem(ponInfo.getRxPower(), ponInfo.getRxPowerMin(), ponInfo.getRxPowerMax()));
        endpoints.add(createVoltageItem(ponInfo.getVottage()));
        endpoints.add(createCurrentItem(ponInfo.getCurrent()));
        endpoints.add(createTemperatureItem(ponInfo.getTemperature()));

        ModuleInfoAdapter modulelInfoAdapter = new ModuleInfoAdapter(OpticalModuleActivity.this, endpoints);
        opticalModuleList.setAdapter(modulelInfoAdapter);
    }

    /**
     * One PonModule per returned port, each holding six rows: port state, laser state, transmit
     * power, voltage, current and temperature. Unlike the uplink module, it has no receive power
     * row.
     */
    private void showPonModuleInfo(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
        ponModuleList.setVisibility(View.VISIBLE);
        List<PonModule> ponModules = new ArrayList<>();
        for (LanPONPhysicalInfo onPhysicalInfo : lanPONPhysicalInfoList) {
            List<Endpoint> infos = new ArrayList<>();
            // The enum constant's name is what createPonPortStateItem compares with "ON" and
            // "OFF".
            infos.add(createPonPortStateItem(onPhysicalInfo.getPortState().name()));
            infos.add(createLaserStateItem(onPhysicalInfo.getLaserState()));
            infos.add(createPonTxPowerItem(onPhysicalInfo.getTxPower(), onPhysicalInfo.getTxPowerMin(),
                    onPhysicalInfo.getTxPowerMax()));
            infos.add(createVoltageItem(onPhysicalInfo.getVottage()));
            infos.add(createCurrentItem(onPhysicalInfo.getCurrent()));
            infos.add(createTemperatureItem(onPhysicalInfo.getTemperature()));

            ponModules.add(new PonModule(onPhysicalInfo.getPortIndex(), infos));
        }

        PonModuleAdapter ponModuleAdapter = new PonModuleAdapter(OpticalModuleActivity.this, ponModules);
        ponModuleList.setAdapter(ponModuleAdapter);
    }

    /**
     * Normal range is 0 to 90 mA inclusive. A non-empty, non-numeric value is shown with abnormal
     * status.
     */
    private Endpoint createCurrentItem(String currentStr) {
        // An empty value shows the placeholder with the mA unit and abnormal status.
        if (TextUtils.isEmpty(currentStr)) {
            return new Endpoint(EMPTY_VALUE + getString(R.string.flow_unit_mA), getString(R.string.working_current),
                    statusCode(false), OpticalModuleHelper.iconForName(R.string.working_current));
        }
        // Example: "45" lies within 0 to 90 and gets status 2, while "95" gets 1.
        return new Endpoint(currentStr + getString(R.string.flow_unit_mA), getString(R.string.working_current),
                rangeStatus(0.0, 90.0,
                        OpticalModuleHelper.parseDoubleOr(currentStr, Double.NaN)),
                OpticalModuleHelper.iconForName(R.string.working_current));
    }

    private Endpoint createLaserStateItem(String laserState) {
        // Only "Normal" counts as healthy. "Fail" shows the failed text, and any other value, null
        // included, shows unknown; both of these are abnormal.
        if ("Normal".equals(laserState)) {
            return new Endpoint(getString(R.string.normal), getString(R.string.pon_laser_state), statusCode(true),
                    OpticalModuleHelper.iconForName(R.string.pon_laser_state));
        } else if ("Fail".equals(laserState)) {
            return new Endpoint(getString(R.string.failed), getString(R.string.pon_laser_state), statusCode(false),
                    OpticalModuleHelper.iconForName(R.string.pon_laser_state));
        }
        return new Endpoint(getString(R.string.str_unknown), getString(R.string.pon_laser_state), statusCode(false),
                OpticalModuleHelper.iconForName(R.string.pon_laser_state));
    }

    private Endpoint createPonTxPowerItem(String txPowerStr, String txPowerMinStr, String txPowerMaxStr) {
        // "-inf" and empty readings show the placeholder with no unit and abnormal status.
        if (NEGATIVE_INF.equals(txPowerStr) || TextUtils.isEmpty(txPowerStr)) {
            return new Endpoint(EMPTY_VALUE, getString(R.string.tx_optical_power), statusCode(false),
                    OpticalModuleHelper.iconForName(R.string.tx_optical_power));
        }
        // Bounds come from the device strings, with the ThresholdConstants values given to
        // parseDoubleOr as fallbacks; these differ from the fallbacks in createTxPowerItem for the
        // uplink module.
        double rangeMin = OpticalModuleHelper.parseDoubleOr(txPowerMinStr, ThresholdConstants.NEG_TWO_DOUBLE);
        double rangeMax = OpticalModuleHelper.parseDoubleOr(txPowerMaxStr, ThresholdConstants.TWO_DOUBLE);
        double txPower = OpticalModuleHelper.parseDoubleOr(txPowerStr, ThresholdConstants.DEFAULT_ZERO_DOUBLE);
        int statusCode = rangeStatus(rangeMin, rangeMax, txPower);
        // The row shows the raw string with the dBm unit, not the parsed number.
        String rawValue = txPowerStr + getString(R.string.unit_dBm);
        return new Endpoint(rawValue, getString(R.string.tx_optical_power), statusCode,
                OpticalModuleHelper.iconForName(R.string.tx_optical_power));
    }

    private Endpoint createPonPortStateItem(String portState) {
        // "ON" shows online and normal, "OFF" shows offline and abnormal, and anything else shows
        // unknown and abnormal.
        if ("ON".equals(portState)) {
            return new Endpoint(getString(R.string.online), getString(R.string.pon_port_state), statusCode(true),
                    OpticalModuleHelper.iconForName(R.string.pon_port_state));
        } else if ("OFF".equals(portState)) {
            return new Endpoint(getString(R.string.offline), getString(R.string.pon_port_state), statusCode(false),
                    OpticalModuleHelper.iconForName(R.string.pon_port_state));
        }
        return new Endpoint(getString(R.string.str_unknown), getString(R.string.pon_port_state), statusCode(false),
                OpticalModuleHelper.iconForName(R.string.pon_port_state));
    }

    private Endpoint createRxPowerItem(String rxPowerStr, String rxPowerMinStr, String rxPowerMaxStr) {
        // Same placeholder rule as for transmit power.
        if ("-inf".equals(rxPowerStr) || TextUtils.isEmpty(rxPowerStr)) {
            return new Endpoint(EMPTY_VALUE, getString(R.string.dx_optical_power), statusCode(false),
                    OpticalModuleHelper.iconForName(R.string.dx_optical_power));
        }
        // Example: with bounds -27 and -8, a reading of "-20" gives status 2 and "-30" gives 1. A
        // reading that falls back to 0.0 lies above -8 under these bounds, so it shows abnormal.
        double rangeMin = OpticalModuleHelper.parseDoubleOr(rxPowerMinStr, -27.0);
        double rangeMax = OpticalModuleHelper.parseDoubleOr(rxPowerMaxStr, -8.0);
        double rxPower = OpticalModuleHelper.parseDoubleOr(rxPowerStr, 0.0);
        int statusCode = rangeStatus(rangeMin, rangeMax, rxPower);
        String rawValue = rxPowerStr + getString(R.string.unit_dBm);
        return new Endpoint(rawValue, getString(R.string.dx_optical_power), statusCode,
                OpticalModuleHelper.iconForName(R.string.dx_optical_power));
    }

    private Endpoint createVoltageItem(String voltageStr) {
        if (TextUtils.isEmpty(voltageStr)) {
            return new Endpoint(EMPTY_VALUE + getString(R.string.flow_unit_mV), getString(R.string.operating_voltage),
                    statusCode(false), OpticalModuleHelper.iconForName(R.string.operating_voltage));
        }
        // The input is multiplied by 1000 and compared with 3100 to 3500 mV inclusive. For
        // example, "3.2" becomes 3200.0, is shown as "3200.0" with the mV unit, and gets status 2.
        double voltageInMv = Double.parseDouble(voltageStr) * 1000.0;
        return new Endpoint(voltageInMv + getString(R.string.flow_unit_mV), getString(R.string.operating_voltage),
                rangeStatus(3100.0, 3500.0, voltageInMv),
                OpticalModuleHelper.iconForName(R.string.operating_voltage));
    }

    private Endpoint createTemperatureItem(String temperatureStr) {
        // The normal range is -10 to 85 inclusive: "40" gives 2, "90" gives 1, and an empty value
        // shows the placeholder with the unit.
        if (TextUtils.isEmpty(temperatureStr)) {
            return new Endpoint(EMPTY_VALUE + getString(R.string.flow_speed_temperature),
                    getString(R.string.temperature), statusCode(false),
                    OpticalModuleHelper.iconForName(R.string.temperature));
        }
        return new Endpoint(temperatureStr + getString(R.string.flow_speed_temperature),
                getString(R.string.temperature),
                rangeStatus(-10.0, 85.0, OpticalModuleHelper.parseDoubleOr(temperatureStr, Double.NaN)),
                OpticalModuleHelper.iconForName(R.string.temperature));
    }

    private Endpoint createTxPowerItem(String txPower, String txPowerMin, String txPowerMax) {
        if ("-inf".equals(txPower) || TextUtils.isEmpty(txPower)) {
            return new Endpoint(EMPTY_VALUE, getString(R.string.tx_optical_power), statusCode(false),
                    OpticalModuleHelper.iconForName(R.string.tx_optical_power));
        }
        // Uplink transmit bounds fall back to HALF_DOUBLE and FIVE_DOUBLE, unlike the PON port
        // row.
        double rangeMin = OpticalModuleHelper.parseDoubleOr(txPowerMin, ThresholdConstants.HALF_DOUBLE);
        double rangeMax = OpticalModuleHelper.parseDoubleOr(txPowerMax, ThresholdConstants.FIVE_DOUBLE);
        double txPowerVal = OpticalModuleHelper.parseDoubleOr(txPower, ThresholdConstants.ZERO_DOUBLE);
        int statusCode = rangeStatus(rangeMin, rangeMax, txPowerVal);
        String rawValue = txPower + getString(R.string.unit_dBm);
        return new Endpoint(rawValue, getString(R.string.tx_optical_power), statusCode,
                OpticalModuleHelper.iconForName(R.string.tx_optical_power));
    }

    /**
     * Synchronized so that two branches finishing together cannot lose an increment. The notice is
     * refreshed after every completion; after the first one it stays hidden, because the other
     * branch's flag is still at its initial true.
     */
    private synchronized void onLoadFinished() {
        loadCount += 1;
        if (loadCount >= 2) {
            dismissLoadingOnUiThread();
        }
        this.postOntSupportVisibility();
    }

    private int rangeStatus(double min, double max, double value) {
        // Both bounds are inclusive: with min 0 and max 90, a value of 90 gives 2 and 90.1 gives
        // 1. Every comparison with NaN is false, so NaN always gives 1.
        return this.statusCode(value >= min && value <= max);
    }

    private int statusCode(boolean normal) {
        // 2 marks normal and 1 abnormal; these codes go into each Endpoint.
        return normal ? 2 : 1;
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.optical_module_information);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        opticalModuleText = findViewById(R.id.tv_optical_module);
        opticalModuleList = findViewById(R.id.gv_optocal_module);
        ponModuleList = findViewById(R.id.pon_module);

        // All result sections start hidden and appear only when their query returns data.
        opticalModuleText.setVisibility(View.GONE);
        opticalModuleList.setVisibility(View.GONE);
        ponModuleList.setVisibility(View.GONE);
        ontSupportLayout = findViewById(R.id.tv_ont_support);
        // Shown before startLoading; it stays up until both branches have called onLoadFinished.
        showLoadingOnUiThread();
        startLoading();
    }

    private boolean hasOpticalData(PonInformation info) {
        if (info == null) {
            return false;
        }
        // Any non-null reading among the five counts as data, even an empty string, which the row
        // builders then show as the placeholder.
        String[] fields = {info.getCurrent(), info.getRxPower(), info.getTemperature(), info.getTxPower(),
                info.getVottage()};
        for (String field : fields) {
            if (field != null) {
                return true;
            }
        }
        return false;
    }

    private void onBackClicked(View view) {
        OpticalModuleActivity.this.finish();
    }

    private void updateOntSupportVisibility() {
        // The notice shows only when neither the uplink query nor the LAN PON query produced data.
        this.ontSupportLayout
                .setVisibility(uplinkSupported || lanPonSupported ? View.GONE : View.VISIBLE);
    }

    private void queryPonPhysicalInfo() {
        // Only port index 1 is requested.
        ArrayList<Integer> portIds = new ArrayList<>(Collections.singletonList(1));
        ServiceManager.getInstance().queryLanPONPhysicalInfo(deviceMac, portIds,
                new Callback<List<LanPONPhysicalInfo>>() {
                    @Override
                    public void handle(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
                        // A null or empty list marks LAN PON as unsupported.
                        if (lanPONPhysicalInfoList != null && !lanPONPhysicalInfoList.isEmpty()) {
                            lanPonSupported = true;
                            showPonModuleInfo(lanPONPhysicalInfoList);
                        } else {
                            lanPonSupported = false;
                        }
                        onLoadFinished();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        lanPonSupported = false;
                        onLoadFinished();
                        Logger.error(TAG10, "getLanPONPhysicalInfo failed=%s", exception);
                    }
                });
    }

    /**
     * Query system info, then the uplink info if the uplink type is supported
     *
     */
    private void querySystemInfo() {
        ServiceManager.getInstance().getSystemInfo(deviceMac, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                // Under EMS management the uplink query runs without checking the uplink type and
                // without passing the product class to DeviceUtils.
                if ("EMS".equals(BaseApplication.getInstance().getManageType())) {
                    queryUplinkInfo();
                    return;
                }

                // Otherwise the uplink must be one of SUPPORTED_UP_LINKS, and the MAC and product
                // class are passed to DeviceUtils.saveRecentOnt before the uplink query.
                if (null != systemInfo && SUPPORTED_UP_LINKS.contains(systemInfo.getUpLink())) {
                    DeviceUtils.saveRecentOnt(deviceMac, systemInfo.getProductClass());
                    queryUplinkInfo();
                } else {
                    // An unsupported uplink ends this branch here, so onLoadFinished is called
                    // directly instead of from queryUplinkInfo.
                    uplinkSupported = false;
                    onLoadFinished();
                }
            }

            @Override
            public void exception(ActionException exception) {
                // A failure also ends this branch, with the uplink marked unsupported.
                uplinkSupported = false;
                onLoadFinished();
                Logger.error(TAG10, "Failed to getSystemInfo=%s ", exception);
            }

        });

    }

}
