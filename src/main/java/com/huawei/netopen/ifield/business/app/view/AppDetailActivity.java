/*
 * Shows one app's details from the AppInfo and AppState passed as intent extras. Icon and name are
 * filled at once, while version, file size, description and developer are filled by DetailCallback
 * when the repository query answers. The action and uninstall buttons are set from the starting
 * state and handed, with the AppInfo, to an AppOperationController. A broadcast receiver then
 * follows events for the same app id, either changing the shared AppInfo and refreshing the
 * controller or setting the button text directly, and is unregistered in onDestroy.
 */
package com.huawei.netopen.ifield.business.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.ifield.business.app.contract.AppDetailContract;
import com.huawei.netopen.ifield.business.app.module.AppDetailModel;
import com.huawei.netopen.ifield.business.app.module.AppState;
import com.huawei.netopen.ifield.business.app.utils.AppBroadcastUtils;
import com.huawei.netopen.ifield.business.app.utils.AppDownButton;
import com.huawei.netopen.ifield.business.app.utils.AppOperationController;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.library.utils.FileSizeUtils;
import com.huawei.netopen.ifield.library.utils.StringUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;

import java.io.File;

/**
 * 应用详细页面
 * <p>
 */
public class AppDetailActivity extends UIActivity {
    /**
     * 日志标签
     */
    private static final String TAG = "AppDetailActivity";

    /**
     * 应用详细
     */
    public static final String EXTRA_APP_DETAIL = "app_detail";
    /**
     * 应用状态
     */
    public static final String EXTRA_APP_STATE = "app_state";

    /**
     * 应用按钮
     */
    private AppDownButton actionButton;

    /**
     * 应用操作控制类
     */
    private AppOperationController controller;

    /**
     * 应用详情
     */
    private AppInfo appInfo;

    /**
     * 仓库
     */
    private AppDetailContract.Model repository;

    /**
     * 应用状态
     */
    private AppState appState;

    /**
     * 广播接收器
     */
    private BroadcastReceiver operationReceiver;

    /**
     * 构造方法
     */
    public AppDetailActivity() {
        // Gives appInfo a non-null default for when the intent carries no extras; initData
        // replaces it when extras exist.
        appInfo = new AppInfo();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        operationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String appId = intent.getStringExtra("appid");
                // Broadcasts with no app id, or for another app, are ignored, so only the app on
                // this page reacts.
                if (StringUtils.isEmpty(appId) || !appId.equals(appInfo.getAppId())) {
                    return;
                }
                // A missing operation extra reads as 0, which falls into the final else and is
                // ignored.
                int operation = intent.getIntExtra("operation", 0);

                // Codes 1 and 2 change the install flags in the shared AppInfo and then reach
                // controller.refresh; code 2 also clears the upgrade flag.
                if (1 == operation) {
                    appInfo.setInstallStatus(false);
                } else if (2 == operation) {
                    appInfo.setInstallStatus(true);
                    appInfo.setNeedUpgrade(false);

                } else if (3 == operation) {
                    // Codes 3 and 4 only change the button text and return, leaving appInfo and
                    // the controller untouched.
                    actionButton.updateState(AppState.DOWNLOADING);
                    return;
                } else if (4 == operation) {
                    actionButton.updateState(AppState.UPDATING);
                    return;
                } else {
                    return;
                }
                controller.refresh(appInfo);
            }
        };
        AppBroadcastUtils.register(operationReceiver);
    }

    @Override
    protected void initStatusBar(int layoutResId, boolean statusBarBg, boolean activity) {
        // Ignores the passed layout id and background flag and always uses the theme colour with
        // no status bar background.
        super.initStatusBar(R.color.theme_color, false, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apps_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData must run first, since the icon path, name, detail query and button state below
        // read appInfo, appState and repository.
        initData();
        // The icon comes from a local file named after the app's image field, e.g. image "abc"
        // gives ICON_DIR/abc.png.
        Bitmap bitmap = BitmapUtil.getLoacalBitmap(AppDetailContract.ICON_DIR + File.separator +
                appInfo.getImage() + ".png");
        ImageView imageView = findViewById(R.id.appIcon);
        imageView.setImageBitmap(bitmap);
        TextView textView = findViewById(R.id.appName);
        textView.setText(appInfo.getName());
        actionButton = findViewById(R.id.appButton);
        Button uninstallButton = findViewById(R.id.appUninstallButton);
        TextView version = findViewById(R.id.appVersion);
        TextView fileSize = findViewById(R.id.appFileSize);
        TextView description = findViewById(R.id.appDescription);
        TextView developer = findViewById(R.id.appDeveloper);
        // Until DetailCallback receives the answer, the four text views keep their layout text.
        repository.queryAppDetail(appInfo.getAppId(), new DetailCallback(version, fileSize, description,
                developer));
        actionButton.updateState(appState);
        // The uninstall button is removed during an update, shown for an installed app, and
        // otherwise made INVISIBLE so it keeps its place in the layout.
        if (AppState.UPDATING == appState) {
            uninstallButton.setVisibility(View.GONE);
        } else if (appInfo.isInstallStatus()) {
            uninstallButton.setVisibility(View.VISIBLE);
        } else {
            uninstallButton.setVisibility(View.INVISIBLE);
        }
        controller = new AppOperationController(this, actionButton, appInfo,
                repository,
                uninstallButton).init();

        // Registered last so the receiver never runs before actionButton and controller, which it
        // calls, are assigned.
        registerReceiver();
    }

    /**
     * 初始化界面数据
     */
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both extras are cast directly; AppsFragment puts a Parcelable AppInfo and a
            // Serializable AppState under these keys.
            appInfo = (AppInfo) bundle.get(EXTRA_APP_DETAIL);
            appState = (AppState) bundle.getSerializable(EXTRA_APP_STATE);
        }
        repository = new AppDetailModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the field after unregistering means a repeated onDestroy skips the unregister
        // call.
        if (operationReceiver != null) {
            BaseApplication.getInstance().unregisterReceiver(operationReceiver);
            operationReceiver = null;
        }
    }

    /**
     * 详情页面回调接口
     */
    private static class DetailCallback implements Callback {

        /**
         * 版本号
         */
        private TextView version;

        /**
         * 文件大小
         */
        private TextView fileSize;

        /**
         * 应用详情
         */
        private TextView description;

        /**
         * 开发者
         */
        private TextView developer;

        /**
         * 构造方法
         *
         * @param version     版本号
         * @param fileSize    文件大小
         * @param description 描述
         * @param developer   开发者
         */
        DetailCallback(TextView version, TextView fileSize, TextView description,
                       TextView developer) {
            this.version = version;
            this.fileSize = fileSize;
            this.description = description;
            this.developer = developer;
        }

        /**
         * 显示应用详情
         *
         * @param appDetail 应用详情信息
         */
        void showDetail(AppDetail appDetail) {
            // Each view takes the matching AppDetail field; the file size is passed through
            // FileSizeUtils.format instead of being shown raw.
            developer.setText(appDetail.getDeveloper());
            version.setText(appDetail.getVersion());
            fileSize.setText(FileSizeUtils.format(appDetail.getFileSize()));
            description.setText(appDetail.getDetail());
        }

        @Override
        public void exception(ActionException create) {
            // On failure only the error message is logged; the detail views keep whatever text
            // they had.
            Logger.error(TAG, create.getErrorMessage());
        }

        @Override
        public void handle(Object data) {
            // data must be an AppDetail for this cast to succeed.
            showDetail((AppDetail) data);
        }
    }
}
