/*
 * Shows a detail list for the Ont passed in the "ont" extra, optionally with a memo name from the
 * "memoName" extra. initData reads the extras and views, then loadSystemInfo refreshes system
 * info. On success or failure, the same bindOntInfo builds the rows in infoItems, and a new
 * adapter shows them. The name and IP rows are left out when the application token is "EMS", and
 * restart details appear only for one specific offline reason.
 */
package com.huawei.netopen.ifield.business.ont;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.library.view.ListViewForScrollView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApContentAdapter;
import unnamed.DeviceUtils;
import unnamed.Logger;

public class OntDetailActivity extends UIActivity {
    private static final String PERCENT_SUFFIX = "%";

    private ApContentAdapter infoAdapter;

    private Ont ont;

    /**
     * Rows are only appended. Each bindOntInfo call adds a full set to whatever is already here.
     */
    private final List<ApContentAdapter.ContentItem> infoItems = new ArrayList<>();

    private ListViewForScrollView listView;

    private TextView memoNameView;

    private LinearLayout memoLayout;

    private View dividerView;

    /**
     * Prefers the fresh system info. With null, as after a failed refresh, it falls back to the
     * CPU and RAM values carried by the Ont. Either way the suffix is appended, so 35 shows as
     * "35%".
     */
    private void addResourceItems(SystemInfo info) {
        if (info != null) {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.cpu_usage),
                    info.getCpuPercent() + PERCENT_SUFFIX));
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.memory_usage),
                    info.getMemPercent() + PERCENT_SUFFIX));
        } else {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.cpu_usage),
                    ont.getCpu() + PERCENT_SUFFIX));
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.memory_usage),
                    ont.getRam() + PERCENT_SUFFIX));
        }
    }

    private void addRebootItems(String offLineReason) {
        if (offLineReason == null) {
            return;
        }
        // Reset reason and source are shown only when the offline reason equals the
        // ont_offline_reason_1 string, and each only if it is present.
        if (offLineReason.equals(getString(R.string.ont_offline_reason_1))) {
            if (ont.getResetReason() != null) {
                infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.str_reboot_reason),
                        ont.getResetReason()));
            }
            if (ont.getResetSource() != null) {
                infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.str_reboot_source),
                        ont.getResetSource()));
            }
        }
    }

    private void bindOntInfo(SystemInfo info) {
        // With no Ont no rows are added, yet both callers still set an adapter over the empty
        // list.
        if (ont == null) {
            return;
        }
        // The memo row is made visible only for a logged-out session whose token is not "EMS".
        // Otherwise it keeps its layout's visibility.
        if (!AppUtils.isLoggedIn() && !"EMS".equals(BaseApplication.getInstance().getToken())) {
            memoLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmptyOrBlank(ont.getMemoName())) {
            memoNameView.setText(ont.getMemoName());
        }
        if (!"EMS".equals(BaseApplication.getInstance().getToken())) {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.device_name_new),
                    ont.getName()));
        }
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.software_version),
                ont.getVersion()));
        addResourceItems(info);
        // Device mode falls back to the device name when the type is null or empty.
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.device_mode),
                !TextUtils.isEmpty(ont.getType()) ? ont.getType() : ont.getName()));
        infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.mac),
                DeviceUtils.formatMacAddress(ont.getMac())));
        if (!"EMS".equals(BaseApplication.getInstance().getToken())) {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.ip_address),
                    ont.getIp()));
        }
        if (ont.getOfflineReason() != null) {
            infoItems.add(new ApContentAdapter.ContentItem(getString(R.string.last_offline_reason),
                    ont.getOfflineReason()));
        }
        addRebootItems(ont.getOfflineReason());
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(getString(R.string.device_detail));
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        listView = findViewById(R.id.lv_ont_list_content);
        memoNameView = findViewById(R.id.tv_device_memo_name);
        memoLayout = findViewById(R.id.ll_device_memo_name);
        dividerView = findViewById(R.id.v_divided_line);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void loadSystemInfo() {
        showLoading();
        // Both outcomes build and show the list; failure differs only by passing null and logging
        // the error.
        GatewayContext.getInstance().refreshSystemInfo(new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo info) {
                dismissLoading();
                bindOntInfo(info);
                infoAdapter = new ApContentAdapter(OntDetailActivity.this, infoItems);
                listView.setAdapter(infoAdapter);
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                bindOntInfo(null);
                infoAdapter = new ApContentAdapter(OntDetailActivity.this, infoItems);
                listView.setAdapter(infoAdapter);
                Logger.warn(TAG, "getSystemInfo %s", e.toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ont = getIntent().getParcelableExtra("ont");
        String strOntMemoName = getIntent().getStringExtra("memoName");
        // The memo name extra replaces the Ont's own memo name when both are present.
        if (ont != null && strOntMemoName != null) {
            ont.setMemoName(strOntMemoName);
        }
        initViews();
        loadSystemInfo();
    }

    @Override
    protected void setStatusBar(int toolbar, boolean isHome, boolean colorLight) {
        // Keeps the caller's isHome but forces the gray gateway color and the light flag.
        super.setStatusBar(R.color.bg_gray_gateway, isHome, true);
    }

}
