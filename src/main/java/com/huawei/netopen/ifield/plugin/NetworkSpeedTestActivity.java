/*
 * Shows a menu of the speed-test tools offered as child items of
 * HomePluginModules.SPEED_TEST_MODULE and opens the chosen one in PluginWebViewActivity. initData
 * builds the views first and then binds the click listeners. The two rows are found in the child
 * map under the keys "segmentTestSpeed" and "segmentTestSpeedv2". A click passes the item to
 * ModuleActionHelper.openModule, and the web view is started only from that call's onGranted
 * callback, with the item's app entry sent as the "url" extra.
 */
package com.huawei.netopen.ifield.plugin;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ModuleActionHelper;
import com.huawei.netopen.ifield.main.BaseApplication;

import unnamed.HomePluginModules;
import unnamed.NetworkFeatureUtils;
import unnamed.PermissionHelper;

public class NetworkSpeedTestActivity extends UIActivity {

    /**
     * Request code given to startActivityForResult when the plugin web view is opened.
     */
    protected static final int SPEED_TEST_REQUEST_CODE = 5;

    /**
     * Row for the "segmentTestSpeed" item; it is assigned in initViews, so bindClickListeners must
     * run after it.
     */
    private LinearLayout segmentSpeedTestLayout;

    /**
     * Row for the "segmentTestSpeedv2" item; it is shown only under the conditions checked in
     * initViews.
     */
    private LinearLayout oneClickSpeedTestLayout;

    private void initViews() {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(getString(R.string.network_test_speed));

        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);

        segmentSpeedTestLayout = findViewById(R.id.ll_segment_speed_test);

        oneClickSpeedTestLayout = findViewById(R.id.ll_one_click_speed_test);
        // A row is filled in and shown only when its key is present in the child map; if the key
        // is missing, the row keeps the visibility set in the layout.
        ModuleItem speedTestModule = HomePluginModules.SPEED_TEST_MODULE;
        ModuleItem segmentSpeedTestModule = speedTestModule.getChildToolItems().get("segmentTestSpeed");
        if (segmentSpeedTestModule != null) {
            segmentSpeedTestLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.vl_segment_speed_test).setVisibility(View.VISIBLE);
            ImageView segmentSpeedTestIcon = findViewById(R.id.im_segment_speed_test);
            // The icon is decoded from a file path stored on the item rather than loaded from app
            // resources.
            segmentSpeedTestIcon.setImageBitmap(BitmapFactory.decodeFile(segmentSpeedTestModule.getIconFiltPath()));
            TextView segmentSpeedTestTitle = findViewById(R.id.segment_speed_test_title);
            segmentSpeedTestTitle.setText(segmentSpeedTestModule.getName());
        }

        ModuleItem oneClickSpeedTestModule = speedTestModule.getChildToolItems().get("segmentTestSpeedv2");
        if (oneClickSpeedTestModule != null) {
            // The second row needs three things: the item must exist, no user may be logged in,
            // and isDomestic must be true. For example, a logged-in user never sees this row, even
            // when the item exists.
            if (!AppUtils.isLoggedIn() && NetworkFeatureUtils.isDomestic()) {
                oneClickSpeedTestLayout.setVisibility(View.VISIBLE);
                ImageView oneClickSpeedTestIcon = findViewById(R.id.im_one_click_speed_test);
                oneClickSpeedTestIcon.setImageBitmap(BitmapFactory.decodeFile(oneClickSpeedTestModule.getIconFiltPath()));
                TextView oneClickSpeedTestTitle = findViewById(R.id.one_click_speed_test_title);
                oneClickSpeedTestTitle.setText(oneClickSpeedTestModule.getName());
            }
        }
    }

    /**
     * Sends the item, the app's foreground state and the gateway system info to openModule; if
     * onGranted never fires, no page opens.
     */
    private void verifyAndLaunch(ModuleItem item) {
        // the gateway's online state as the home page found it (its ontOnline), which it passes to openModule itself
        ModuleActionHelper.openModule(this, BaseApplication.getInstance().isAppInForeground(), item,
                GatewayContext.getInstance().getSystemInfo(),
                new PermissionHelper.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        launchWebView(item);
                    }
                });
    }

    private void onBackClicked(View v) {
        this.finish();
    }

    /**
     * Looks the item up again at click time instead of keeping the one read in initViews.
     */
    private void onSegmentTestClicked(View v) {
        ModuleItem module = HomePluginModules.SPEED_TEST_MODULE.getChildToolItems()
                .get("segmentTestSpeed");
        verifyAndLaunch(module);
    }

    private void onOneClickTestClicked(View v) {
        ModuleItem module = HomePluginModules.SPEED_TEST_MODULE.getChildToolItems()
                .get("segmentTestSpeedv2");
        verifyAndLaunch(module);
    }

    /**
     * Must run after initViews, because both layout fields are null until initViews assigns them.
     */
    private void bindClickListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));
        segmentSpeedTestLayout.setOnClickListener(v -> onSegmentTestClicked(v));
        oneClickSpeedTestLayout.setOnClickListener(v -> onOneClickTestClicked(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_speed_test;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        bindClickListeners();
    }

    @Override
    protected void setStatusBar(int Color, boolean isFullScreen, boolean isNeedInitPaddingStart) {
        // Ignores the colour passed in and always uses the gray background colour; the two flags
        // are passed through unchanged.
        super.setStatusBar(R.color.activity_gray_bg_v3, isFullScreen, isNeedInitPaddingStart);
    }

    protected void launchWebView(ModuleItem item) {
        // The mobile network binding is released before the web page is started.
        NetWorkChangeService.getInstance().unbindMobileNetwork();
        Intent intent = new Intent();
        // SINGLE_TOP reuses an existing PluginWebViewActivity at the top of the stack instead of
        // adding a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, PluginWebViewActivity.class);
        // The entry goes under the lower-case "url" key, which
        // PluginWebViewActivity.resolveStartUrl reads. No "name" extra is set, so pluginName stays
        // null there.
        intent.putExtra("url", item.getApp().getEntry());
        this.startActivityForResult(intent, SPEED_TEST_REQUEST_CODE);
    }
}
