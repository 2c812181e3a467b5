/*
 * Shows an AP's optical (PON) ONT details as a list of label/value rows. initData reads the AP MAC
 * and a connectType string from the intent. The port index is taken from connectType, and the
 * gateway's edge ONT info is queried for that one port. Each returned record whose port index
 * matches is turned into rows in infoItems: raw state codes are mapped to string resources, units
 * are appended and optical power is flagged when out of range. The rows are then shown through a
 * new ApContentAdapter.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.DateUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.VersionCompareUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.Logger;
import unnamed.ApContentAdapter;
import unnamed.ServiceManager;

/**
 * the detail of optical fiber access
 */
public class ApOpticalFiberContentActivity extends UIActivity {
    private static final String TAG18 = ApOpticalFiberContentActivity.class.getSimpleName();

    private static final String PON_MODE = "PON";

    private ListView listView;

    private ApContentAdapter opticalAdapter;

    /**
     * The port number starts after the first three characters; for example, "PON2" gives port 2.
     */
    private String connectType;

    /**
     * Rows shared by every matching record and never cleared, so each match appends its rows after
     * any earlier ones.
     */
    private final List<ApContentAdapter.ContentItem> infoItems = new ArrayList<>();

    private String apMac;

    /**
     * Matches four exact, case-sensitive codes; any other value, null included, maps to the
     * unknown string.
     */
    private int configStateToResId(String configState) {
        if ("initial".equals(configState)) {
            return R.string.initial_state;
        } else if ("config".equals(configState)) {
            return R.string.configuring;
        } else if ("normal".equals(configState)) {
            return R.string.normal;
        } else if ("failed".equals(configState)) {
            return R.string.failed;
        } else {
            return R.string.str_unknown;
        }
    }

    /**
     * Same approach as configStateToResId, with three known codes and the unknown string for the
     * rest.
     */
    private int matchStateToResId(String matchState) {
        if ("initial".equals(matchState)) {
            return R.string.initial_state;
        } else if ("mismatch".equals(matchState)) {
            return R.string.mismatch;
        } else if ("match".equals(matchState)) {
            return R.string.match;
        } else {
            return R.string.str_unknown;
        }
    }

    private void addOntInfoItems(LanEdgeOntInfo ontInfo) {
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_port_index), ontInfo.getPortIndex()));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_ONT_ID), ontInfo.getOntId()));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_SN), ontInfo.getSn()));

        // A missing state gives a row with an empty value rather than omitting the row.
        if (ontInfo.getRunState() == null) {
            this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_run_state), ""));
        } else {
            // The run state is compared in lowercase under Locale.ENGLISH, so "ONLINE" counts as
            // online; every other value shows as offline.
            this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_run_state),
                getString("online".equals(ontInfo.getRunState().getValue().toLowerCase(Locale.ENGLISH)) ? R.string.online : R.string.offline)));
        }

        if (ontInfo.getConfigState() == null) {
            this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_config_state), ""));
        } else {
            this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_config_state),
                getString(configStateToResId(ontInfo.getConfigState().getValue()))));
        }

        if (ontInfo.getMatchState() == null) {
            this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_match_state), ""));
        } else {
            this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_match_state),
                getString(matchStateToResId(ontInfo.getMatchState().getValue()))));
        }

        // Distances, usages and temperature are raw values with "m", "%" or "℃" appended and are
        // not otherwise formatted.
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_ONT_distance), ontInfo.getOntDistance() + "m"));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_ONT_last_distance), ontInfo.getOntLastDistance() + "m"));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_last_down_cause), lastDownCauseText(ontInfo.getLastDownCause())));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_last_up_time), DateUtils.convertIsoToLocal(ontInfo.getLastUpTime())));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_last_down_time), DateUtils.convertIsoToLocal(ontInfo.getLastDownTime())));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_last_dying_gasp_time),
            DateUtils.convertIsoToLocal(ontInfo.getLastDyingGaspTime())));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.memory_usage), ontInfo.getMemoryOccupation() + "%"));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.cpu_usage), ontInfo.getCpuOccupation() + "%"));
        this.infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_CPU_temperature), ontInfo.getCpuTemperature() + "℃"));
        addOpticalPowerItems(ontInfo);
    }

    /**
     * Each power row carries a third argument from isOutOfRange, built from the reported value,
     * the device's min and max, and fixed numbers for each bound (0.5 and 5.0 for Tx, -27.0 and
     * -8.0 for Rx).
     */
    private void addOpticalPowerItems(LanEdgeOntInfo ontInfo) {
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.tx_optical_power), ontInfo.getTxPower() + getString(R.string.unit_dBm),
            VersionCompareUtils.isOutOfRange(ontInfo.getTxPower(), ontInfo.getTxPowerMin(), 0.5, ontInfo.getTxPowerMax(), 5.0)));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.dx_optical_power), ontInfo.getRxPower() + getString(R.string.unit_dBm),
            VersionCompareUtils.isOutOfRange(ontInfo.getRxPower(), ontInfo.getRxPowerMin(), -27.0, ontInfo.getRxPowerMax(), -8.0)));
    }

    /**
     * The cause is looked up as a string resource named "last_down_" plus the cause, so "LOS"
     * looks for last_down_LOS. getIdentifier returns 0 when no such resource exists, and the raw
     * cause is shown instead. An empty cause shows "--".
     */
    private String lastDownCauseText(String lastDownCause) {
        if (TextUtils.isEmpty(lastDownCause)) {
            return "--";
        } else {
            String resName = "last_down_" + lastDownCause;
            int textIdentifier = getResources().getIdentifier(resName, "string", getPackageName());
            return textIdentifier == 0 ? lastDownCause : getString(textIdentifier);
        }
    }

    private void loadOpticalInfo() {
        // Without an AP MAC no query is sent and the list stays empty.
        if (apMac == null) {
            return;
        }
        String gatewayId = GatewayContext.getInstance().getGatewayId();
        Logger.info(TAG18, " mConnectType = %s", connectType);
        // connectType must be non-null and at least three characters long here. The digits after
        // them, such as "2" in "PON2", are parsed as the port index.
        final int portIndex = StringUtils.parseInt(connectType.substring(3));
        List<Integer> portList = new ArrayList<>(Collections.singletonList(portIndex));
        showLoadingOnUiThread();
        ServiceManager.getService().getLanEdgeOntInfo(gatewayId, portList, new Callback<List<LanEdgeOntInfo>>() {
            @Override
            public void handle(List<LanEdgeOntInfo> ontInfos) {
                // A port index is matched by parsing both sides as numbers. Each match rebuilds
                // the adapter over the whole infoItems list.
                if (ontInfos != null && !ontInfos.isEmpty()) {
                    for (LanEdgeOntInfo ontInfo : ontInfos) {
                        // 匹配端口号
                        if (ontInfo != null && portIndex == StringUtils.parseInt(ontInfo.getPortIndex())) {
                            addOntInfoItems(ontInfo);
                            opticalAdapter = new ApContentAdapter(ApOpticalFiberContentActivity.this, infoItems);
                            listView.setAdapter(opticalAdapter);
                        }
                    }
                }
                // Dismissed after the loop, whether or not any record matched.
                dismissLoadingOnUiThread();
            }

            @Override
            public void exception(ActionException e) {
                dismissLoadingOnUiThread();
                ToastUtils.showToast(ApOpticalFiberContentActivity.this, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
            }
        });
    }

    private void initViews() {
        listView = findViewById(R.id.lv_optical_fiber_access_content);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.more_details);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_optical_fiber_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both extras are read before initViews and loadOpticalInfo, because the load depends on
        // them.
        apMac = intent.getStringExtra(ApManageActivity.EXTRA_AP_MAC);
        connectType = intent.getStringExtra("connectType");
        initViews();
        loadOpticalInfo();
    }

    @Override
    protected void setStatusBar(int color, boolean statusBeyondRootView, boolean lightStatusBarAndIcon) {
        // Always uses bg_gray_gateway, ignoring the color the caller passes.
        super.setStatusBar(R.color.bg_gray_gateway, statusBeyondRootView, lightStatusBarAndIcon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super so that a loading dialog left open by an unfinished query is closed
        // when the screen goes away.
        dismissLoadingOnUiThread();
    }
}
