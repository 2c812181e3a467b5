/*
 * Shows the detail list for an access point passed in as the LanDevice "apDetail" extra. loadData
 * starts two independent chains: queryApChannels followed by querySpecifiedAp, and
 * queryApSystemInfo. The success and failure callbacks at the end of each chain both call
 * tryRenderDetail, so it runs twice and builds the list only on the second call. Results reach it
 * through shared fields: channelQueried and channelInfos, wirelessAp and an updated apMac, and the
 * offline and reset fields. A failed query leaves its fields at their defaults, so its rows show
 * placeholders or are left out.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.DateUtils;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.view.ListViewForScrollView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.ApContentAdapter;
import unnamed.ApContentAdapter.ContentItem;
import unnamed.DeviceUtils;
import unnamed.LocalizedResources;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public class ApContentActivity extends UIActivity {
    private static final String TAG = ApContentActivity.class.getName();

    private static final String PLACEHOLDER = "--";
    private static final String VALUE_ONE = "1";
    private static final String EMPTY = "";
    private static final String DEFAULT_MANUFACTURER = "HUAWEI";

    // number of queries that must finish before the detail list is shown
    private static final int LOAD_STEP_COUNT = 2;

    /**
     * Starts as the intent device's MAC, and querySpecifiedAp replaces it with the MAC the AP
     * query returns. The system info handler matches against whatever value it holds when that
     * callback runs.
     */
    private String apMac;

    /**
     * Read from preferences under the key "mac" and passed as the first argument of every
     * controller query.
     */
    private String sessionId;

    private TextView deviceNameView;
    private TextView memoNameView;
    private ListViewForScrollView apContentList;
    private final List<ContentItem> infoItems = new ArrayList<>();

    /**
     * Counts finished chains for tryRenderDetail. It is never reset, so it works for only one
     * loadData per activity.
     */
    private int loadedCount;

    /**
     * Starts as PLACEHOLDER, so the offline-reason row stays hidden unless system info supplies
     * another value.
     */
    private String lastOfflineReason = PLACEHOLDER;

    private String lastResetReason;

    private String lastResetTerminal;

    private LanDevice lanDevice;

    /**
     * True only after the channel query succeeded. It picks where the channel rows come from and
     * sets the flag passed to getSpecifiedAPList.
     */
    private boolean channelQueried;

    private final List<ApChannelInfo> channelInfos = new ArrayList<>();

    /**
     * Stays null until the AP query returns at least one AP. While it is null, tryRenderDetail
     * skips every AP info row.
     */
    private WirelessAccessPoint wirelessAp;

    /**
     * Stores the device under "apDetail", the same key initData reads back.
     */
    public static void start(Context context, LanDevice lanDevice) {
        Intent intent = new Intent(context, ApContentActivity.class);
        intent.putExtra("apDetail", lanDevice);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_content_new;
    }

    @Override
    protected void setStatusBar(int statusBarColorResId, boolean isDarkMode, boolean transparent) {
        super.setStatusBar(R.color.bg_gray_gateway, isDarkMode, transparent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the extra, lanDevice stays null. The name is then empty, the "more" row is
        // hidden, and loadData returns without querying or showing loading.
        lanDevice = getIntent().getParcelableExtra("apDetail");
        if (lanDevice != null) {
            apMac = lanDevice.getMac();
        }
        sessionId = PreferenceUtils.getString("mac");
        initViews();
        loadData();
    }

    private void addApInfoItems(WirelessAccessPoint ap) {
        // Falls back to DEFAULT_MANUFACTURER when the OUI is null or empty.
        infoItems.add(TextUtils.isEmpty(ap.getManufacturerOUI())
                ? new ContentItem(getString(R.string.manufacture), DEFAULT_MANUFACTURER)
                : new ContentItem(getString(R.string.manufacture), ap.getManufacturerOUI()));
        infoItems.add(new ContentItem(getString(R.string.ap_detail_Access_mode), AccessModeUtils.getConnectTypeLabel(this, lanDevice)));
        infoItems.add(new ContentItem(getString(R.string.software_version), ap.getSoftwareVersion()));
        infoItems.add(new ContentItem(getString(R.string.hardware_version), ap.getHardwareVersion()));
        infoItems.add(new ContentItem(getString(R.string.device_mode), ap.getDeviceType()));
        infoItems.add(new ContentItem(getString(R.string.mac), DeviceUtils.formatMacAddress(ap.getMac())));
        infoItems.add(new ContentItem(getString(R.string.ip_address), lanDevice.getIp()));

        // After a successful channel query, both channel rows come from channelInfos. Otherwise
        // they come from the AP's own fields, with a placeholder when that band's switch is off.
        if (channelQueried) {
            infoItems.add(new ContentItem(getString(R.string.current_channel), findChannel(RadioType.G2P4)));
            infoItems.add(new ContentItem(getString(R.string.current_channel_5g), findChannel(RadioType.G5)));
        } else {
            infoItems.add(new ContentItem(getString(R.string.current_channel), ap.isRadioType24gSwitch() ? ap.getP24GCurrentChannel() : PLACEHOLDER));
            infoItems.add(new ContentItem(getString(R.string.current_channel_5g), ap.isRadioType5gSwitch() ? ap.getP5GCurrentChannel() : PLACEHOLDER));
        }
    }

    /**
     * Uses the first entry whose radio type value matches. A disabled band or no match at all
     * gives the placeholder.
     */
    private String findChannel(RadioType radioType) {
        for (ApChannelInfo info : channelInfos) {
            if (radioType.getValue().equals(info.getRadioType().getValue())) {
                return info.isEnable() ? info.getChannel() : PLACEHOLDER;
            }
        }
        return PLACEHOLDER;
    }

    private void loadData() {
        if (lanDevice == null) {
            return;
        }

        // Both chains start together, and the counter in tryRenderDetail handles their completion
        // in either order.
        showLoadingOnUiThread();
        queryApChannels();
        queryApSystemInfo();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.iv_top_left)).setOnClickListener(v -> onBackClick(v));
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.device_detail);
        deviceNameView = findViewById(R.id.tv_device_name);
        memoNameView = findViewById(R.id.tv_memo_name);
        apContentList = findViewById(R.id.lv_ap_list_content);
        View view = findViewById(R.id.more_line_view);
        LinearLayout linearLayout = findViewById(R.id.ll_more);
        deviceNameView.setText(lanDevice != null ? lanDevice.getName() : EMPTY);

        // The "more" row shows only for an online device whose connect interface contains "PON". A
        // hidden row can't be clicked, so openOpticalDetail only runs with a non-null lanDevice.
        int visibility = lanDevice != null
                && lanDevice.getConnectInterface().contains("PON")
                && lanDevice.isOnline() ? View.VISIBLE : View.GONE;
        linearLayout.setVisibility(visibility);
        view.setVisibility(visibility);
        linearLayout.setOnClickListener(this::openOpticalDetail);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openOpticalDetail(View view) {
        Intent intent = new Intent(this, ApOpticalFiberContentActivity.class);
        intent.putExtra("apMac", apMac);
        intent.putExtra("connectType", lanDevice.getConnectInterface());
        startActivity(intent);
    }

    private void queryApChannels() {
        QueryApChannelInfoParam param = new QueryApChannelInfoParam();
        param.setApMac(lanDevice.getMac());
        param.setRadioType(RadioType.ALL);

        // Cleared before querying so that earlier results do not mix in.
        channelInfos.clear();
        ServiceManager.getControllerService().queryApChannel(sessionId, param, new Callback<List<ApChannelInfo>>() {
            @Override
            public void handle(List<ApChannelInfo> apChannelInfos) {
                // Set to true even for an empty result, in which case findChannel gives
                // placeholders for both bands.
                channelQueried = true;
                if (apChannelInfos != null && !apChannelInfos.isEmpty()) {
                    channelInfos.addAll(apChannelInfos);
                }
                querySpecifiedAp();
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.warn(TAG, "queryApChannel exception %s", actionException.toString());
                // Failure still moves on to querySpecifiedAp, so this chain always reaches
                // tryRenderDetail.
                channelQueried = false;
                querySpecifiedAp();
            }
        });
    }

    private void querySpecifiedAp() {
        List<String> apMacList = new ArrayList<>();
        apMacList.add(lanDevice.getMac());
        // The flag passed here is true only after the channel query failed.
        ServiceManager.getControllerService().getSpecifiedAPList(sessionId, !channelQueried, apMacList, new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> wirelessAccessPoints) {
                if (wirelessAccessPoints != null && !wirelessAccessPoints.isEmpty()) {
                    // Only the first returned AP is used.
                    WirelessAccessPoint wirelessAccessPoint = wirelessAccessPoints.get(0);
                    memoNameView.setText(DeviceDisplayUtils.getDeviceAlias(lanDevice));
                    apMac = wirelessAccessPoint.getMac();
                    wirelessAp = wirelessAccessPoint;
                }

                tryRenderDetail();
            }

            @Override
            public void exception(ActionException e) {
                // A failure still counts as finished, so the list appears before the error toast.
                tryRenderDetail();
                Logger.warn(TAG, "getSpecifiedAPList, %s", e.toString());
                ToastUtils.showToast(ApContentActivity.this, ErrorCodes.getErrorMessage(ApContentActivity.this, e.getErrorCode()));
            }
        });
    }


    private void queryApSystemInfo() {
        List<String> aps = new ArrayList<>(Collections.singletonList(lanDevice.getMac()));
        ServiceManager.getControllerService().getAPSystemInfo(sessionId, aps, new Callback<List<APSystemInfo>>() {
            @Override
            public void handle(List<APSystemInfo> apSystemInfoList) {
                if (apSystemInfoList != null) {
                    for (APSystemInfo info : apSystemInfoList) {
                        // Only records whose MAC equals apMac are used, and null entries are
                        // skipped. If several match, the last one wins.
                        if (apMac != null && info != null && apMac.equals(info.getMac())) {
                            lastOfflineReason = info.getLastOfflineReason();
                            lastResetReason = info.getLastResetReason();
                            lastResetTerminal = info.getLastResetTerminal();
                        }
                    }
                }

                tryRenderDetail();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getAPSystemInfo exception ", e);
                tryRenderDetail();
            }
        });
    }

    private void tryRenderDetail() {
        // The first call only counts and returns, and the second call builds the list.
        loadedCount += 1;
        if (loadedCount < LOAD_STEP_COUNT) {
            return;
        }

        if (wirelessAp != null) {
            addApInfoItems(wirelessAp);
        }

        if (lanDevice != null) {
            // The value is read as seconds and multiplied by 1000L into milliseconds, so 1 becomes
            // 1000 ms. A value of zero or less shows the placeholder.
            infoItems.add(new ContentItem(getString(R.string.last_online_time), lanDevice.getLastOnlineTime() <= 0
                    ? PLACEHOLDER
                    : DateUtils.formatDate(new Date(lanDevice.getLastOnlineTime() * 1000L), null)));
        }

        // A null offline reason or PLACEHOLDER leaves this row out.
        if (lastOfflineReason != null && !PLACEHOLDER.equals(lastOfflineReason)) {
            infoItems.add(new ContentItem(getString(R.string.last_offline_reason), LocalizedResources.getApOfflineReason(this, lastOfflineReason)));
        }

        // Reboot rows appear only when the offline reason is exactly "1", and each one also needs
        // a non-empty value.
        if (VALUE_ONE.equals(lastOfflineReason)) {
            if (lastResetReason != null && !EMPTY.equals(lastResetReason)) {
                infoItems.add(new ContentItem(getString(R.string.str_reboot_reason), LocalizedResources.getRebootReason(this, lastResetReason)));
            }
            if (lastResetTerminal != null && !EMPTY.equals(lastResetTerminal)) {
                infoItems.add(new ContentItem(getString(R.string.str_reboot_source), LocalizedResources.getRebootSource(this, lastResetTerminal)));
            }
        }
        // infoItems is never cleared, so the adapter shows everything added so far.
        ApContentAdapter adapter = new ApContentAdapter(this, infoItems, 8);
        apContentList.setAdapter(adapter);

        // The content block becomes visible only once the list is filled.
        findViewById(R.id.ll_ap_content).setVisibility(View.VISIBLE);

        dismissLoadingOnUiThread();
    }

}
