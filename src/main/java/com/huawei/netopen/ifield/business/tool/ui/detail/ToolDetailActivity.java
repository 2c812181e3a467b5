/*
 * Shows the detail screen for one app, taking the app id from the launching intent. The icon and
 * name come from the locally known AppTool, and the version, size, description and developer come
 * from a separate detail query. Both arrive through ToolDetailViewModel LiveData. The tool is also
 * bound to an install binder that drives the update and uninstall buttons, and it is rebound
 * whenever the tool list changes.
 */
package com.huawei.netopen.ifield.business.tool.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.tool.domain.AppTool;
import com.huawei.netopen.ifield.business.tool.ui.view.InstallBinder;
import com.huawei.netopen.ifield.business.tool.ui.view.ThemeInstallBinder;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;

import unnamed.FileSizeFormat;
import unnamed.StatusBarUtils;

public class ToolDetailActivity extends UIActivity {

    private static final String EXTRA_TOOL_ID = "tool_id";

    private ImageView iconView;

    private TextView nameView;

    private TextView versionText;

    private TextView fileSizeText;

    private TextView descriptionText;

    private TextView developerText;

    private InstallBinder installButtonController;

    public static void start(Activity activity, String appId) {
        Intent i = new Intent(activity, ToolDetailActivity.class);
        i.putExtra(EXTRA_TOOL_ID, appId);
        activity.startActivity(i);
    }

    /**
     * Runs on each tool emission, including the re-emissions made when ToolManager publishes
     * changes. It ignores null, which loadTool sends when the app id is unknown.
     */
    private void showTool(AppTool appTool) {
        if (appTool == null) {
            return;
        }
        // Only the cached icon file is used; nothing is downloaded here.
        iconView.setImageBitmap(appTool.getIcon().getLocalBitmap());
        nameView.setText(appTool.getName());
        installButtonController.bind(appTool);
    }

    /**
     * Filled independently of showTool when the asynchronous detail query returns.
     */
    private void showDetail(AppDetail appDetail) {
        developerText.setText(appDetail.getDeveloper());
        versionText.setText(appDetail.getVersion());
        fileSizeText.setText(FileSizeFormat.formatSize(appDetail.getFileSize()));
        descriptionText.setText(appDetail.getDetail());
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener((this::onBackClicked));

        TextView top_title = findViewById(R.id.iv_top_title);
        top_title.setText(R.string.app_detail);

        iconView = findViewById(R.id.appIcon);
        nameView = findViewById(R.id.appName);
        versionText = findViewById(R.id.appVersion);
        fileSizeText = findViewById(R.id.appFileSize);
        descriptionText = findViewById(R.id.appDescription);
        developerText = findViewById(R.id.appDeveloper);
        // The binder is built and wired once here; showTool then rebinds it to each tool emitted.
        installButtonController =
                new ThemeInstallBinder(
                        this,
                        findViewById(R.id.bt_detail_update_button),
                        findViewById(R.id.bt_detail_uninstall_button))
                        .attachListeners();
    }

    /**
     * The ViewModel comes from ViewModelProvider, so it is kept across configuration changes while
     * the observers are registered again for this activity.
     */
    private void initViewModel(String appId) {
        ToolDetailViewModel viewModel = new ViewModelProvider(this).get(ToolDetailViewModel.class);
        viewModel.observeTool(this, this::showTool);
        viewModel.observeDetail(this, this::showDetail);
        viewModel.loadTool(appId);
        viewModel.loadDetail(appId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tool_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are created before the ViewModel is set up, because loadTool may emit
        // synchronously into showTool, which uses them.
        String appId = getIntent().getStringExtra(EXTRA_TOOL_ID);
        initViews();
        initViewModel(appId);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isDark, boolean isFullScreenBg) {
        // The arguments are ignored and the status bar always gets the gray background with dark
        // content.
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
    }

    private void onBackClicked(View v) {
        finish();
    }
}
