/*
 * Shows the details of one access point, taken from an ApDetail in the "apDetail" extra, and lets
 * the user rename it. loadApInfo starts two SDK requests together, one for the specified AP and
 * one for its system info. Each callback stores its result in fields and then calls
 * refreshDetails, which counts completions and builds the detail rows only once both have
 * answered. A rename goes from showRenameDialog through validation to setMemoName, which sets
 * nameChanged on success. saveResult then hands the new name back to the caller when the user
 * leaves by the title-bar button or the back key. The "more" row opens
 * ApOpticalFiberContentActivity, and it is shown only for online PON-connected APs.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.StringUtils;
import unnamed.ApContentAdapter;
import com.huawei.netopen.ifield.business.homepage.pojo.ApDetail;
import com.huawei.netopen.ifield.business.personal.util.LocaleUtil;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorMessages;
import com.huawei.netopen.ifield.common.constants.UnitConstants;
import com.huawei.netopen.ifield.common.dataservice.DataRefreshService;
import com.huawei.netopen.ifield.common.dataservice.DataServiceManager;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.TextUtil;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.common.view.EditDialog;
import com.huawei.netopen.ifield.library.utils.CommonUtil;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.library.view.ListViewForScrollView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Ap详情
 *
 */
public class ApContentActivity extends UIActivity implements View.OnClickListener {

    private static final String TAG = ApContentActivity.class.getSimpleName();

    /**
     * Offline reason value that adds the reboot-reason and reboot-source rows in refreshDetails.
     */
    private static final String OFFLINE_REASON_REBOOT = "1";

    /**
     * Manufacturer shown when the access point reports a blank OUI.
     */
    private static final String DEFAULT_MANUFACTURER = "HUAWEI";

    /**
     * Placeholder for a disabled band's channel. It is also the starting lastOfflineReason, which
     * keeps the offline-reason row hidden until system info supplies another value.
     */
    private static final String EMPTY_VALUE = "--";

    private TextView nameText;

    private ListViewForScrollView detailList;

    private View moreLineView;

    private LinearLayout memoNameLayout;

    private LinearLayout moreLayout;

    private View dividerView;

    private CommonTitleBar titleBar;

    private ImageView leftImage;

    private ApDetail apDetail;

    /**
     * MAC used to match system info entries and passed to the fiber screen. It starts as
     * apDetail's MAC and may be replaced by the MAC the SDK reports for the AP.
     */
    private String apMac;

    private String deviceType;

    /**
     * True only after a successful rename. saveResult returns data to the caller only when it is
     * set.
     */
    private boolean nameChanged = false;

    /**
     * Rows accumulate here and are handed to a new adapter when the second request completes.
     */
    private List<ApContentAdapter.ContentItem> detailItems = new ArrayList<>();

    private ApContentAdapter detailAdapter;

    /**
     * These three fields are filled from the matching system info entry, if any, and read by
     * refreshDetails to add the offline and reboot rows.
     */
    private String lastOfflineReason = EMPTY_VALUE;

    private String lastResetReason;

    private String lastResetTerminal;

    /**
     * Number of finished requests, at most one per callback pair. Rendering happens when it
     * reaches 2.
     */
    private int loadedCount = 0;

    /**
     * Stays null when the AP list request fails or returns nothing, which makes refreshDetails
     * fall back to addDefaultDetails.
     */
    private WirelessAccessPoint accessPoint;

    /**
     * Launches this screen with only the apDetail extra. deviceType is then null, because initData
     * reads it from an extra this launcher does not set.
     */
    public static void start(Context context, ApDetail detail) {
        Intent intent = new Intent(context, ApContentActivity.class);
        intent.putExtra("apDetail", detail);
        context.startActivity(intent);
    }

    /**
     * Appends eleven rows from SDK data, with access mode and IP taken from apDetail. A channel
     * row shows "--" when that band's switch is off. Rate rows append RATE_UNIT to the number, so
     * a value of 300 reads as 300 followed by the unit.
     */
    private void addAccessPointDetails(WirelessAccessPoint accessPoint) {
        if (TextUtil.isBlank(accessPoint.getManufacturerOUI())) {
            detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.manufacture), DEFAULT_MANUFACTURER));
        } else {
            detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.manufacture), accessPoint.getManufacturerOUI()));
        }
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_detail_Access_mode),
                AccessModeUtils.getAccessModeText(this, apDetail.getConnectType(), apDetail.getRadioType())));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.software_version),
                accessPoint.getSoftwareVersion()));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.hardware_version),
                accessPoint.getHardwareVersion()));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.device_mode), accessPoint.getDeviceType()));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.mac), CommonUtil.formatMac(accessPoint.getMac())));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.ip_address), apDetail.getIp()));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.current_channel), accessPoint.isRadioType24gSwitch() ? accessPoint.getP24GCurrentChannel() : EMPTY_VALUE));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.current_channel_5g), accessPoint.isRadioType5gSwitch() ? accessPoint.getP5GCurrentChannel() : EMPTY_VALUE));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.uplink_negotiation_rate), accessPoint.getUpLinkNegotiationRate() + UnitConstants.RATE_UNIT));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.downlink_negotiation_rate), accessPoint.getDownLinkNegotiationRate() + UnitConstants.RATE_UNIT));
    }

    /**
     * Produces the same eleven labels in the same order as addAccessPointDetails. Rows apDetail
     * can fill get its values, and the rest get empty strings, so the list layout matches either
     * way.
     */
    private void addDefaultDetails() {
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.manufacture), ""));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.ap_detail_Access_mode),
                AccessModeUtils.getAccessModeText(this, apDetail.getConnectType(), apDetail.getRadioType())));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.software_version), apDetail.getSoftwareVersion()));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.hardware_version), apDetail.getHardwareVersion()));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.device_mode), ""));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.mac), CommonUtil.formatMac(apDetail.getMac())));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.ip_address), apDetail.getIp()));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.current_channel), ""));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.current_channel_5g), ""));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.uplink_negotiation_rate), ""));
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.downlink_negotiation_rate), ""));
    }

    private void setMemoName(final String newName) {
        showLoading();
        // The session id comes from BaseApplication here, while loadApInfo takes it from
        // DataServiceManager.
        String sessionId = BaseApplication.getInstance().getDeviceId();
        LanDeviceMemoName info = new LanDeviceMemoName();
        info.setName(newName);
        info.setMac(apDetail.getMac());
        HwNetopenMobileSDK.getService(IControllerService.class).setLanDeviceMemoName(sessionId, info, new Callback<SetLanDeviceMemoNameResult>() {
            @Override
            public void handle(SetLanDeviceMemoNameResult setLanDeviceMemoNameResult) {
                hideLoading();
                Logger.error(TAG, "setLanDeviceMemoName,handle," + setLanDeviceMemoNameResult.isSuccess());
                // On success, the title text, nameChanged and DataRefreshService are all updated
                // with the new name. This lets saveResult and other screens see it.
                if (setLanDeviceMemoNameResult.isSuccess()) {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_succeed);
                    nameText.setText(newName);
                    nameChanged = true;
                    DataRefreshService.getInstance().updateDeviceName(apDetail.getMac(), newName);
                } else {
                    ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_fail);
                    Logger.error(TAG, setLanDeviceMemoNameResult.toString());
                    nameChanged = false;
                }
            }

            @Override
            public void exception(ActionException e) {
                nameChanged = false;
                Logger.error(TAG, "setLanDeviceMemoName," + e.toString());

                // This one error code selects the not-supported message, and every other code
                // selects the generic failure toast.
                ToastUtils.show(BaseApplication.getInstance(), e.getErrorCode().equals("HomeNetworkService.memoname.notSupportSta") ? R.string.platform_not_support : R.string.setting_fail);
                hideLoading();
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        apDetail = getIntent().getParcelableExtra("apDetail");
        deviceType = getIntent().getStringExtra("deviceType");
        // Views must be bound before loadApInfo, because its callbacks write into nameText,
        // memoNameLayout and detailList.
        initViews();
        bindListeners();
        loadApInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_content;
    }

    private void bindListeners() {
        memoNameLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        titleBar.setLeftBtnListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_frame:
                // Result is set before finish so the caller receives the renamed value.
                saveResult();
                finish();
                break;
            case R.id.ll_device_memo_name:
                showRenameDialog();
                break;
            case R.id.ll_more:
                // apMac may already hold the MAC the SDK reported rather than apDetail's.
                Intent intent = new Intent(this, ApOpticalFiberContentActivity.class);
                intent.putExtra("apMac", apMac);
                intent.putExtra("connectType", apDetail.getConnectType());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void saveResult() {
        if (nameChanged) {
            Intent intent = new Intent();
            intent.putExtra("changed", nameChanged);
            intent.putExtra("name", nameText.getText().toString());
            // The result code is RESULT_CANCELED even after a change, so the caller has to read
            // the "changed" and "name" extras.
            setResult(RESULT_CANCELED, intent);
        }
    }

    private void showRenameDialog() {
        // Rapid repeated taps are ignored so only one dialog opens.
        if (AppUtils2.isFastClick(this)) {
            return;
        }
        final String oldName = nameText.getText().toString();
        DialogUtils.showEditDialog(this, getString(R.string.cloud_rename), null, oldName, new EditDialog.OnEditListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String content) {
                // An empty name and a name over 32 characters each show a toast. A name equal to
                // the current one is dropped without a message, and a second fast-click check
                // guards against duplicate rename requests.
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showToastResId(ApContentActivity.this, R.string.new_device_alias_not_null);
                } else if (content.length() > 32) {
                    ToastUtils.showToastResId(ApContentActivity.this, R.string.device_name_check_length);
                } else if (!content.equals(oldName) && !AppUtils2.isFastClick(ApContentActivity.this)) {
                    setMemoName(content);
                }
            }
        });
    }

    private void initViews() {
        titleBar = findViewById(R.id.okc_titleBar);
        leftImage = titleBar.getLeftImag();
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(R.drawable.top_back_gray);
        titleBar.setTitle(getString(R.string.device_detail));
        titleBar.setTitleTextColor(getResources().getColor(R.color.text_black));
        memoNameLayout = findViewById(R.id.ll_device_memo_name);
        moreLineView = findViewById(R.id.more_line_view);
        moreLayout = findViewById(R.id.ll_more);
        // The "more" row appears only when the connect type contains "PON" and the status is
        // exactly "ONLINE". For example, an offline PON AP keeps it hidden.
        if (apDetail != null && apDetail.getConnectType().contains("PON") && "ONLINE".equals(apDetail.getOnlineStatus())) {
            moreLayout.setVisibility(View.VISIBLE);
            moreLineView.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
            moreLineView.setVisibility(View.GONE);
        }
        nameText = findViewById(R.id.tv_device_memo_name);
        detailList = findViewById(R.id.lv_ap_list_content);
        dividerView = findViewById(R.id.v_divided_line);
    }

    private void loadApInfo() {
        // Without apDetail no request is sent, loadedCount stays at 0, and the detail list never
        // renders.
        if (apDetail == null) {
            return;
        }

        showLoading();
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        String sessionId = DataServiceManager.getInstance().getDeviceId();
        List<String> macs = new ArrayList<>();
        apMac = apDetail.getMac();
        macs.add(apDetail.getMac());
        // Both requests are started without waiting for each other, so their callbacks can arrive
        // in either order.
        service.getSpecifiedAPList(sessionId, macs, new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> wirelessAccessPoints) {
                if (wirelessAccessPoints != null && wirelessAccessPoints.size() > 0) {
                    WirelessAccessPoint point = wirelessAccessPoints.get(0);
                    // Only the first returned AP is used. Its MAC replaces apMac, and this affects
                    // matching in the system info callback only if this reply arrives first.
                    apMac = point.getMac();
                    accessPoint = point;
                }

                refreshDetails();
            }

            @Override
            public void exception(ActionException e) {
                // On failure apMac falls back to the intent's MAC and the completion still counts,
                // so the screen renders with default rows.
                apMac = apDetail.getMac();
                refreshDetails();

                Logger.error(TAG, "getSpecifiedAPList," + e.toString());
                ToastUtils.show(ApContentActivity.this, ErrorMessages.fromErrorCode(e.getErrorCode()));
            }
        });

        service.getAPSystemInfo(sessionId, macs, new Callback<List<APSystemInfo>>() {
            @Override
            public void handle(List<APSystemInfo> apSystemInfos) {
                if (apSystemInfos != null) {
                    for (APSystemInfo sysInfo : apSystemInfos) {
                        // Only an entry whose MAC equals apMac is kept. If several match, the last
                        // one wins.
                        if (apMac != null && sysInfo != null && apMac.equals(sysInfo.getMac())) {
                            lastOfflineReason = sysInfo.getLastOfflineReason();
                            lastResetReason = sysInfo.getLastResetReason();
                            lastResetTerminal = sysInfo.getLastResetTerminal();
                        }
                    }
                }

                // Counts as a completion whether or not matching data was found.
                refreshDetails();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getAPSystemInfo exception");
                refreshDetails();
            }
        });
    }

    // Renders the details once both requests have returned
    private synchronized void refreshDetails() {
        // Each callback adds one. For example, if system info answers first the count becomes 1
        // and nothing is drawn, and when the AP list answers the count becomes 2 and the rows are
        // built.
        loadedCount++;
        if (loadedCount >= 2) {
            // The memo-name row and its divider stay hidden when memo names are disabled.
            if (!CommonUtil.isMemoNameDisabled()) {
                memoNameLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(apDetail.getName())) {
                nameText.setText(apDetail.getName());
            }
            if (accessPoint != null) {
                addAccessPointDetails(accessPoint);
            } else {
                addDefaultDetails();
            }
            // The offline-reason row is added only when system info supplied a non-null value
            // other than "--".
            if (lastOfflineReason != null && !EMPTY_VALUE.equals(lastOfflineReason)) {
                detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.last_offline_reason),
                        LocaleUtil.getOfflineReasonText(this, lastOfflineReason)));
            }
            // The reboot reason and source rows are added only for offline reason "1", and each
            // one is skipped when its value is null or empty.
            if (lastOfflineReason != null && OFFLINE_REASON_REBOOT.equals(lastOfflineReason)) {
                if (lastResetReason != null && !"".equals(lastResetReason)) {
                    detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.str_reboot_reason),
                            LocaleUtil.getResetReasonText(this, lastResetReason)));
                }
                if (lastResetTerminal != null && !"".equals(lastResetTerminal)) {
                    detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.str_reboot_source),
                            LocaleUtil.getResetTerminalText(this, lastResetTerminal)));
                }
            }
            // A new adapter is built over the accumulated rows rather than notifying an existing
            // one.
            detailAdapter = new ApContentAdapter(this, detailItems);
            detailList.setAdapter(detailAdapter);
            hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading indicator if the screen closes while requests are still pending.
        hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key stores the rename result first, and the default handling then closes
            // the screen.
            saveResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
