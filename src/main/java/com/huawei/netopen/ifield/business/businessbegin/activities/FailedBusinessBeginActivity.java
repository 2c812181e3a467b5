/*
 * Shows why business activation failed. It redraws the gateway and access-point topology from the
 * ontType and apMap extras and marks either the gateway or the cloud link as failed according to
 * statusErrorCode. It then opens a notice without a cancel option whose confirm button returns to
 * GuideActivity. initData must bind the views before reading the extras, because readIntentExtras
 * already toggles the error icons and opens the dialog. The back key and the top-left icon also
 * lead to GuideActivity.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceUtils;

public class FailedBusinessBeginActivity extends UIActivity {
    /**
     * Tiles per topology row. With 5 access points, rows start at indices 0 and 4, giving rows of
     * 4 and 1.
     */
    private static final int COLUMNS_PER_ROW = 4;

    private ImageView gatewayErrorIcon;

    private ImageView cloudErrorIcon;

    private ImageView topLeftIcon;

    private LinearLayout topoLayout;

    /**
     * Access-point name mapped to a device count, from the apMap extra; it may be null.
     */
    private Map<String, Integer> apMap;

    private ImageView internetIcon;

    private LinearLayout mainGatewayView;

    private ImageView ontIcon;

    private TextView ontName;

    private RelativeLayout topologyLayout;

    private String ontType;

    @Override
    protected void setStatusBar(int statusBarColor, boolean fitsSystemWindows, boolean isLight) {
        // Always applies the light blue bar, ignoring the passed arguments.
        super.setStatusBar(R.color.bg_assistant_light_blue, true, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_failed;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindViews();
        readIntentExtras();
        setupFailedView();
        bindListeners();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing GuideActivity, and finish removes this
     * page.
     */
    private void returnToGuide() {
        Intent it = new Intent(this, GuideActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
        finish();
    }

    /**
     * Draws a single internet-to-gateway line when there are no access points; otherwise it builds
     * the rows, which is why buildDeviceTopology needs no empty check.
     */
    private void setupFailedView() {
        ontIcon.setImageResource(DeviceUtils.getDeviceIconRes(this, ontType));
        ontName.setText(ontType);
        mainGatewayView.setVisibility(View.VISIBLE);

        if (apMap == null || apMap.isEmpty()) {
            DrawView drawView = new DrawView(this, internetIcon, mainGatewayView);
            topologyLayout.addView(drawView);
        } else {
            buildDeviceTopology();
        }

    }

    /**
     * Keeps the internet icon at list index 0 and the current row at index 1, replacing the row
     * every four devices so that each DrawView links the icon, its row and one device tile.
     */
    private void buildDeviceTopology() {
        List<View> resultVec = new ArrayList<>();

        resultVec.add(internetIcon);

        int index = 0;

        LinearLayout layout = null;
        for (Map.Entry<String, Integer> entry : apMap.entrySet()) {

            if (index % COLUMNS_PER_ROW == 0) {
                if (resultVec.size() > 1) {
                    resultVec.remove(1);
                }
                layout = createTopologyRow();
                resultVec.add(layout);

            }
            index++;
            // The tile is inflated unattached; only its one_dev child is placed in the row.
            View devView = LayoutInflater.from(this).inflate(R.layout.online_dev_ap_child, layout, false);

            TextView devCount = devView.findViewById(R.id.dev_count);
            ImageView devIcon = devView.findViewById(R.id.dev_icon);
            TextView devName = devView.findViewById(R.id.dev_name);

            String apName = entry.getKey();
            devName.setText(apName);
            devIcon.setImageResource(DeviceUtils.getDeviceIconRes(this, apName));
            devCount.setText(String.valueOf(entry.getValue()));
            topoLayout.invalidate();

            LinearLayout ll = devView.findViewById(R.id.one_dev);
            if (layout != null) {
                layout.addView(ll);
            }
            // Unlike the online page, these DrawViews are not bound to the lifecycle.
            DrawView drawView = new DrawView(this, resultVec, ll, true);
            topologyLayout.addView(drawView);
            topologyLayout.invalidate();

        }

    }

    private LinearLayout createTopologyRow() {
        // Inflated without attaching, then appended, so rows stack in creation order.
        LinearLayout row = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.online_dev_linear_layout, topoLayout, false);
        topoLayout.addView(row);
        return row;
    }

    private void bindListeners() {
        topLeftIcon.setOnClickListener(view -> onTopLeftClick(view));

    }

    private void bindViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        TextView titleText = findViewById(R.id.iv_top_title);
        // The title is set here because this activity keeps no field for it.
        titleText.setText(R.string.provisoning_online_title);

        topologyLayout = findViewById(R.id.device_topology);
        topoLayout = findViewById(R.id.ll_topo);

        mainGatewayView = findViewById(R.id.view_main_gateway);
        internetIcon = findViewById(R.id.img_internet);
        ontIcon = findViewById(R.id.ont_icon);
        ontName = findViewById(R.id.ont_name);

        cloudErrorIcon = findViewById(R.id.ic_gateway_cloud_error);
        gatewayErrorIcon = findViewById(R.id.ic_gateway_error);
    }

    private void onTopLeftClick(View v) {
        returnToGuide();
    }

    private void readIntentExtras() {
        apMap = (HashMap<String, Integer>)getIntent().getSerializableExtra("apMap");
        ontType = getIntent().getStringExtra("ontType");
        // Defaults to 0 when the extra is missing, as on the timeout path of
        // EnableDeviceOnlineActivity. A value of 0 marks the gateway as failed; any other value
        // marks the cloud link.
        int error = getIntent().getIntExtra("statusErrorCode", 0);
        if (error == 0) {
            gatewayErrorIcon.setVisibility(View.VISIBLE);
        } else {
            cloudErrorIcon.setVisibility(View.VISIBLE);
        }
        showErrorDialog(error);

    }

    private void showErrorDialog(int errorCode) {
        // 0 selects the register exception text; any other code selects the network exception
        // text.
        String errorContent =
            getString(errorCode == 0 ? R.string.provisoning_register_exception : R.string.provisoning_network_exception);
        DialogHelper.showDialogWithoutCancel(this, getString(R.string.notice), errorContent, getString(R.string.confirm), new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                returnToGuide();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the guide first; the key event then still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToGuide();
        }
        return super.onKeyDown(keyCode, event);
    }

}
