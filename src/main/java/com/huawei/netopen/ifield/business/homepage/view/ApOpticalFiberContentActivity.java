/*
 * Shows the ONT details for one access point. initData reads the MAC and connection type from the
 * intent, builds the title bar, and asks the controller service for the edge ONT records of one
 * port. The callback keeps only records whose MAC equals the intent MAC, turns each into labelled
 * rows appended to infoItems, and gives that list to a new ApContentAdapter on the list view.
 * State values become localized strings and measurements get unit suffixes. A loading indicator
 * covers the request and is cleared on success, on error and on destroy.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.linkhome.assistant.R;
import unnamed.ApContentAdapter;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorMessages;
import com.huawei.netopen.ifield.common.dataservice.DataServiceManager;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.library.utils.ChartUtils;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ApOpticalFiberContentActivity extends UIActivity implements View.OnClickListener {
    private static final String LOG_TAG = ApOpticalFiberContentActivity.class.getSimpleName();
    private ListView listView;
    private CommonTitleBar titleBar;
    private ImageView leftImage;
    private String apMac;
    private ApContentAdapter adapter;
    /**
     * Rows build up here and nothing in this class clears them, so each matching record appends
     * another full set; this same list object is handed to the adapter.
     */
    private List<ApContentAdapter.ContentItem> infoItems = new ArrayList<>();
    private String connectType;

    // The cause is shown through a string resource named after it; causes without one are shown as they are.
    private String resolveDownCauseText(String raw) {
        // Null or empty causes display as "--".
        if (TextUtils.isEmpty(raw)) {
            return "--";
        }
        // Android resource names cannot contain hyphens, so they become underscores; for example,
        // a raw cause "a-b" is looked up as last_down_a_b.
        String key = "last_down_" + raw;
        key = key.replace("-", "_");
        int id = getResources().getIdentifier(key, "string", getPackageName());
        // getIdentifier returns 0 when no such string resource exists, which triggers the fallback
        // to the raw text.
        if (id == 0) {
            return raw;
        }
        return getString(id);
    }

    /**
     * Rows are appended in the order they appear on screen; a missing state object still produces
     * its row, with an empty value.
     */
    private void addOntInfoItems(LanEdgeOntInfo ontInfo) {
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_port_index), ontInfo.getPortIndex()));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_ONT_ID), ontInfo.getOntId()));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_SN), ontInfo.getSn()));
        // The run state is lowercased with the English locale before comparing, so "ONLINE" or
        // "Online" shows online and every other value shows offline.
        if (ontInfo.getRunState() == null) {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_run_state), ""));
        } else {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_run_state),
                    getString("online".equals(ontInfo.getRunState().getValue().toLowerCase(Locale.ENGLISH))?
                            R.string.online: R.string.offline)));
        }
        if (ontInfo.getConfigState() == null) {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_config_state), ""));
        } else {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_config_state),
                    getString(getConfigStateRes(ontInfo.getConfigState().getValue()))));
        }
        if (ontInfo.getMatchState() == null) {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_match_state), ""));
        } else {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_match_state), getString
                    (getMatchStateRes(ontInfo.getMatchState().getValue()))));
        }
        // Distances get a bare "m" suffix, usages a percent sign, and temperature and optical
        // powers their unit strings.
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_ONT_distance), ontInfo.getOntDistance() + "m"));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_ONT_last_distance), ontInfo.getOntLastDistance() +
                "m"));

        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_last_down_cause),
                resolveDownCauseText(ontInfo.getLastDownCause())));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_last_up_time), ChartUtils.formatTime(ontInfo.getLastUpTime())));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_last_down_time), ChartUtils.formatTime(ontInfo.getLastDownTime
                ())));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_last_dying_gasp_time), ChartUtils.formatTime(ontInfo
                .getLastDyingGaspTime())));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.memory_usage), ontInfo.getMemoryOccupation() + "%"));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.cpu_usage), ontInfo.getCpuOccupation() + "%"));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_more_info_CPU_temperature), ontInfo.getCpuTemperature() +
                getString(R.string.flow_speed_temperature)));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.tx_optical_power), ontInfo.getTxPower() + getString(R.string
                .unit_dBm)));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.dx_optical_power), ontInfo.getRxPower() + getString(R.string
                .unit_dBm)));
    }
    /**
     * Matching is exact and case-sensitive; null or any unlisted value, such as "Normal", falls
     * through to the unknown string. Because the constant is the receiver of equals, a null
     * argument cannot throw.
     */
    private int getConfigStateRes(String configState) {
        if  ("initial".equals(configState)) {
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
     * Same exact matching as getConfigStateRes, with "initial", "mismatch" and "match" as the
     * recognised values.
     */
    private int getMatchStateRes(String matchState) {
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

    private void initViews() {
        listView = findViewById(R.id.lv_optical_fiber_access_content);
        titleBar = findViewById(R.id.okc_titleBar);
        titleBar.setTitle(getString(R.string.more_details));
        titleBar.setTitleTextColor(getResources().getColor(R.color.text_black));
        leftImage = titleBar.getLeftImag();
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.top_back_gray);
        // Taps routed here reach onClick, which finishes the activity for the left frame.
        titleBar.setLeftBtnListener(this);
    }

    private void requestOntInfo() {
        // Without a MAC no record could match, so no request is made and no loading indicator
        // appears.
        if (apMac == null) {
            return;
        }
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        String sessionId = DataServiceManager.getInstance().getSessionId();
        Log.d(LOG_TAG, " mConnectType = " + connectType);
        // The port index is the integer after the first three characters of connectType; for
        // example, "abc4" gives port 4. connectType must be non-null and that suffix must be a
        // decimal integer, or substring or parseInt throws before loading is shown.
        List<Integer> portIndexes = new ArrayList<Integer>(Arrays.asList(Integer.parseInt(connectType.substring(3))));
        showLoading();
        controllerService.getLanEdgeOntInfo(sessionId, portIndexes, new Callback<List<LanEdgeOntInfo>>() {
            @Override
            public void handle(List<LanEdgeOntInfo> ontInfos) {
                // Null records are skipped. A record is used only when its MAC equals apMac
                // exactly, case included. With no match, the list view gets no adapter and stays
                // empty.
                for (LanEdgeOntInfo item : ontInfos) {
                    if (item == null) {
                        continue;
                    }
                    if (ApOpticalFiberContentActivity.this.apMac.equals(item.getMac())) {
                        addOntInfoItems(item);
                        // A fresh adapter is built over the shared infoItems for each match, so
                        // two matching records show both row sets one after the other.
                        adapter = new ApContentAdapter(ApOpticalFiberContentActivity.this, infoItems);
                        listView.setAdapter(adapter);
                    }
                }
                // Loading is hidden only after the loop, once every record has been examined.
                dismissLoading();
            }

            @Override
            public void exception(ActionException exception) {
                dismissLoading();
                // The SDK error code is turned into a user message for the toast.
                ToastUtils.showToast(ApOpticalFiberContentActivity.this, ErrorMessages.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_optical_fiber_content;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // apMac may be null, in which case requestOntInfo returns at once.
        apMac = intent.getStringExtra("apMac");
        connectType = intent.getStringExtra("connectType");
        // The views must exist before the request starts, because its callback fills listView.
        initViews();
        requestOntInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a loading indicator left up when the activity closes while the request is still
        // pending.
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        // Only the left frame is handled; other clicks do nothing.
        if (v.getId() == R.id.left_frame) {
            finish();
        }
    }
}
