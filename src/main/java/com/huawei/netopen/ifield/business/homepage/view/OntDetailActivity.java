/*
 * Shows details of the optical gateway passed in as the "ont" intent extra and lets the user
 * rename it. initData reads the extras, sets up the views and loads system information. Whether
 * that load succeeds or fails, buildInfoItems fills the detail list and a new ApContentAdapter
 * shows it. Tapping the name row opens an input dialog, and saveMemoName sends a valid, changed
 * name to the controller service. After a successful rename, leaving by the back key or the
 * title's left button puts the changed flag and the new name into the activity result.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.StringUtils;
import unnamed.ApContentAdapter;
import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.DataServiceManager;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.common.view.InputDialog;
import com.huawei.netopen.ifield.library.utils.ChartUtils;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.library.view.ListViewForScrollView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 光猫详情
 */
public class OntDetailActivity extends UIActivity implements View.OnClickListener {

    /**
     * Appended to the CPU and memory values, so 37 shows as "37%".
     */
    private static final String PERCENT = "%";

    /**
     * 当前选中光猫对象
     */
    private Ont ont;

    private ListViewForScrollView lvContent;

    private ApContentAdapter adapter;

    /**
     * Read from BaseApplication in initData and passed as the gateway id of the rename request.
     */
    private String deviceId;

    /**
     * Optional "memoName" extra; when present it replaces the name carried by ont.
     */
    private String memoName;

    /**
     * titleBar控件
     */
    private CommonTitleBar titleBar;

    /**
     * 标题左侧图标
     */
    private ImageView ivLeft;

    /**
     * 标题右侧图标
     */
    private ImageView ivRight;

    /**
     * 光猫memoName
     */
    private TextView tvMemoName;

    /**
     * 名称布局
     */
    private LinearLayout llMemoName;

    /**
     * 分割线
     */
    private View dividedLine;

    /**
     * ont设备详情列表，包含设备版本号，设备CPU、内存等信息
     */
    private List<ApContentAdapter.ContentItem> detailItems = new ArrayList<>();

    /*判断设置别名是否成功 true表示成功 false表示失败*/
    private boolean isNameChanged = false;


    /**
     * Appends rows to detailItems without clearing it; loadSystemInfo, its only caller, runs once
     * from initData. CPU and memory from systemInfo are preferred, and the values stored on ont
     * are used when systemInfo is null. The model row falls back to the device type when the model
     * is empty.
     */
    private void buildInfoItems(SystemInfo systemInfo) {
        if (ont == null) {
            return;
        }

        // The name row and its divider are only ever made visible here; otherwise they keep the
        // visibility set in the layout.
        if(!ChartUtils.isMemoNameHidden()){
            llMemoName.setVisibility(View.VISIBLE);
            dividedLine.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(ont.getMemoName())) {
            tvMemoName.setText(ont.getMemoName());
        }

        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.software_version), ont.getSoftwareVersion()));

        if (systemInfo != null) {
            detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.cpu_usage), systemInfo.getCpuPercent() + PERCENT));
            detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.memory_usage), systemInfo.getMemPercent() + PERCENT));
        } else {
            detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.cpu_usage), ont.getCpuPercent() + PERCENT));
            detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.memory_usage), ont.getMemPercent() + PERCENT));
        }

        /* 设备型号 */
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.device_mode),
                !TextUtils.isEmpty(ont.getDeviceModel()) ? ont.getDeviceModel() : ont.getDeviceType()));
        /* MAC */
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.mac), ChartUtils.formatMac(ont.getMac())));
        /* IP地址 */
        detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.ip_address), ont.getIp()));

        /* 最后一次离线原因 */
        if (ont.getLastOfflineReason() != null) {
            detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.last_offline_reason), ont.getLastOfflineReason()));
        }

        // Reboot reason and source are added only when the last offline reason equals the
        // localized text of ont_offline_reason_1, and each only when it is non-null.
        String lastOnOffReason = ont.getLastOfflineReason();
        if (lastOnOffReason != null
                && lastOnOffReason.equals(getString(R.string.ont_offline_reason_1))) {
            if (ont.getRebootReason() != null) {
                detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.str_reboot_reason), ont.getRebootReason()));
            }
            if (ont.getRebootSource() != null) {
                detailItems.add(new ApContentAdapter.ContentItem(getString(R.string.str_reboot_source), ont.getRebootSource()));
            }
        }
    }

    private void saveMemoName(final String name) {
        showLoading();
        // Loading stays shown until the SDK callback answers; on success both the label and ont
        // take the new name.
        HwNetopenMobileSDK.getService(IControllerService.class).setGatewayMemoName(deviceId, name,
                new Callback<SetGatewayMemoNameResult>() {
                    @Override
                    public void handle(SetGatewayMemoNameResult result) {
                        dismissLoading();
                        if (result.isSuccess()) {
                            ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_succeed);
                            /* 更新ont自定义名称*/
                            tvMemoName.setText(name);
                            /* 更新ont数据model对象*/
                            ont.setMemoName(name);
                            // isNameChanged holds the outcome of the latest attempt only: a later
                            // failure sets it back to false, and returnResult then sends nothing.
                            isNameChanged = true;
                        }else{
                            isNameChanged = false;
                            ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_fail);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        isNameChanged = false;
                        ToastUtils.showToastResId(BaseApplication.getInstance(), R.string.setting_fail);
                        dismissLoading();
                        Log.e("memo_name", "errerCode:" + e.getErrorCode() + " errorMsg:" + e.getErrorMessage());
                    }
                });
    }

    private void loadSystemInfo() {
        showLoading();
        DataServiceManager.getInstance().getSystemInfo(new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                dismissLoading();
                buildInfoItems(systemInfo);
                // A fresh adapter is built over detailItems once the rows have been added.
                adapter = new ApContentAdapter(OntDetailActivity.this, detailItems);
                lvContent.setAdapter(adapter);
            }

            @Override
            public void exception(ActionException e) {
                dismissLoading();
                // On failure the list is still built, using the CPU and memory values stored on
                // ont.
                buildInfoItems((SystemInfo) null);
                adapter = new ApContentAdapter(OntDetailActivity.this, detailItems);
                lvContent.setAdapter(adapter);
                Logger.e(TAG, "getSystemInfo," + e.toString());
            }
        });
    }

    private void initViews() {
        titleBar = findViewById(R.id.okc_titleBar);
        ivLeft = titleBar.getLeftImag();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.top_back_gray);
        titleBar.setTitle(getString(R.string.device_detail));
        titleBar.setTitleTextColor(getResources().getColor(R.color.text_black));
        ivRight = findViewById(R.id.iv_right_icon);
        lvContent = findViewById(R.id.lv_ont_list_content);
        tvMemoName = findViewById(R.id.tv_device_memo_name);
        llMemoName = findViewById(R.id.ll_device_memo_name);
        dividedLine = findViewById(R.id.v_divided_line);
        llMemoName.setOnClickListener(this);
    }

    private void bindListeners() {
        titleBar.setLeftBtnListener(this);
    }

    private void showRenameDialog() {
        // Taps in quick succession are ignored so only one dialog opens.
        if (AppUtils2.isFastClick(OntDetailActivity.this)) {
            return;
        }

        // The shown name is captured when the dialog opens and prefilled; confirming the same text
        // sends no request.
        final String currentName = tvMemoName.getText().toString();
        DialogUtils.showInputDialog(this, getString(R.string.cloud_rename), null, currentName,
                new InputDialog.InputDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String name) {
                        if (StringUtils.isEmpty(name)) {
                            ToastUtils.showToastResId(OntDetailActivity.this, R.string.new_device_alias_not_null);
                            return;
                        }

                        // Names must be 1 to 32 characters; an empty or longer name shows a
                        // message and sends no request.
                        if (name.length() > 32) {
                            ToastUtils.showToastResId(OntDetailActivity.this, R.string.device_name_check_length);
                            return;
                        }

                        if (!currentName.equals(name)) {
                            saveMemoName(name);
                        }
                    }
                });
    }

    /**
     * Only a successful rename sets a result, with the extras "changed" and "name" and the code
     * RESULT_CANCELED; otherwise the result is left as it was.
     */
    private void returnResult() {
        if (isNameChanged) {
            Intent intent = new Intent();
            intent.putExtra("changed",isNameChanged);
            intent.putExtra("name",tvMemoName.getText().toString());
            setResult(RESULT_CANCELED,intent);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        deviceId = BaseApplication.getInstance().getDeviceId();
        // When the "memoName" extra is given, it overrides the name inside the parceled ont before
        // the views are filled.
        ont = getIntent().getParcelableExtra("ont");
        memoName = getIntent().getStringExtra("memoName");
        if(memoName != null) {
            ont.setMemoName(memoName);
        }
        // Views are bound before loadSystemInfo because its callbacks write to them.
        initViews();
        bindListeners();
        loadSystemInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ont_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The result is set before finish so the caller receives it.
            case R.id.left_frame:
                returnResult();
                finish();
                break;
            case R.id.ll_device_memo_name:
                /* 显示修改名称的对话框 */
                showRenameDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before the default back handling runs.
            returnResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
