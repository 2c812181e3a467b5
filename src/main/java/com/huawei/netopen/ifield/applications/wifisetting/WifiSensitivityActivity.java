/*
 * Lets the user view and change the gateway's Wi‑Fi steering sensitivity, choosing among low,
 * medium and high list items. The list is filled with fixed items and kept disabled until
 * querySensitivity returns. That query marks the current level selected and re-enables the list.
 * Tapping a different level opens a confirmation dialog, and confirming sends the new level
 * through saveSensitivity. On success every item is re-marked; on failure the previous level is
 * restored. currentSensitivity is the shared state that the query, the selection check and the
 * save all read and write. initData builds the views before the adapter and fills the items before
 * the query, so applySensitivity has items to mark.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Logger;
import unnamed.ServiceManager;
import unnamed.SensitivityItem;
import unnamed.WifiSensitivityAdapter;

public class WifiSensitivityActivity extends UIActivity
{
    // 灵敏度级别数组
    private static final List<SteeringSensitivity.Sensitivity> SENSITIVITY_LEVELS = new ArrayList<>(Arrays.asList(SteeringSensitivity.Sensitivity.values()));

    // 灵敏度图标资源
    private static final int[] SENSITIVITY_ICONS = {R.drawable.ic_wifi_sensitivity_low, R.drawable.ic_wifi_sensitivity_medium, R.drawable.ic_wifi_sensitivity_high};

    // 灵敏度标题资源
    private static final int[] SENSITIVITY_TITLES = {R.string.steering_sensitivity_low, R.string.steering_sensitivity_medium, R.string.steering_sensitivity_high};

    // 灵敏度描述资源
    private static final int[] SENSITIVITY_DESCRIPTIONS = {R.string.steering_sensitivity_low_description, R.string.steering_sensitivity_medium_description, R.string.steering_sensitivity_high_description};

    private ListView sensitivityList;

    private WifiSensitivityAdapter sensitivityAdapter;

    private List<SensitivityItem> sensitivityItems;

    /**
     * Null until the query succeeds; it is set before a save starts and put back if the save
     * fails.
     */
    private SteeringSensitivity.Sensitivity currentSensitivity;

    public static void launch(Activity activity)
    {
        Intent intent = new Intent(activity, WifiSensitivityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_wifi_switch_sensitivity;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        initViews();
        setupAdapter();
        loadData();
        bindListeners();
    }

    private void setupAdapter()
    {
        sensitivityItems = new ArrayList<>();
        sensitivityAdapter = new WifiSensitivityAdapter(this, sensitivityItems);
        sensitivityList.setAdapter(sensitivityAdapter);
        populateItems();
    }

    private void loadData()
    {
        querySensitivity();
    }

    private void populateItems()
    {
        // Runs once per icon, three times here, so SENSITIVITY_LEVELS must hold at least three
        // values.
        for (int i = 0; i < SENSITIVITY_ICONS.length; i++)
        {
            SensitivityItem item = new SensitivityItem();
            item.setIconRes(SENSITIVITY_ICONS[i]);
            item.setTitle(getString(SENSITIVITY_TITLES[i]));
            item.setDescription(getString(SENSITIVITY_DESCRIPTIONS[i]));
            item.setSensitivity(SENSITIVITY_LEVELS.get(i));
            sensitivityItems.add(item);
        }

        // Kept disabled until the query callback re-enables it, so no level can be chosen before
        // the current one is known.
        sensitivityList.setEnabled(false);
        sensitivityAdapter.notifyDataSetChanged();
    }

    private void initViews()
    {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.steering_sensitivity_title);
        sensitivityList = findViewById(R.id.lv_wifi_switch_sensitivity);
    }

    private void onBackClicked(View view)
    {
        finish();
    }

    private void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        SteeringSensitivity.Sensitivity selectedSensitivity = sensitivityAdapter.getItem(position).getSensitivity();
        // 检查选择的灵敏度是否有变化
        if (currentSensitivity == null || currentSensitivity.getValue() != selectedSensitivity.getValue())
        {
            confirmChange(selectedSensitivity);
        }
    }

    private void applySensitivity(SteeringSensitivity sensitivity)
    {
        currentSensitivity = sensitivity.getSensitivity();
        for (SensitivityItem item : sensitivityItems)
        {
            // Marks every item whose level value equals the reported one.
            if (item.getSensitivity().getValue() == currentSensitivity.getValue())
            {
                item.setSelected(true);
            }
        }

        sensitivityAdapter.notifyDataSetChanged();
    }

    private void querySensitivity()
    {
        showLoadingOnUiThread();
        // The gateway MAC is the identifier sent with both the query and the save.
        final String token = BaseApplication.getInstance().getGatewayMac();
        ServiceManager.getService().querySteeringSensitivity(token, new Callback<SteeringSensitivity>()
        {
            @Override
            public void handle(SteeringSensitivity result)
            {
                if (result != null)
                {
                    applySensitivity(result);
                }
                else
                {
                    ToastUtils.showToast(WifiSensitivityActivity.this, getString(R.string.query_failed_to_retry));
                }
                // Re-enabled whether or not a result came back, so the user can still pick a level
                // after a null reply.
                sensitivityList.setEnabled(true);
                dismissLoadingOnUiThread();
            }

            @Override
            public void exception(ActionException t)
            {
                dismissLoadingOnUiThread();
                ToastUtils.showToast(WifiSensitivityActivity.this, ErrorCodes.getErrorMessageFromApp(t.getErrorCode()));
                Logger.log(TAG, t.toString());
                // The list is re-enabled after an error as well, leaving currentSensitivity null
                // so the next tap always asks for confirmation.
                sensitivityList.setEnabled(true);
            }
        });
    }

    private void confirmChange(final SteeringSensitivity.Sensitivity sensitivity)
    {
        DialogHelper.showConfirmDialogByResId(WifiSensitivityActivity.this, R.string.notice, R.string.channel_optimize_tip, new CommonDialog.ConfirmCallback()
        {
            @Override
            public void cancel()
            {
            }

            @Override
            public void confirm()
            {
                saveSensitivity(sensitivity);
            }
        });
    }

    private void saveSensitivity(SteeringSensitivity.Sensitivity sensitivity)
    {
        // Kept so the exception callback can restore it. currentSensitivity is set before the
        // request so the success callback can mark the chosen level.
        final SteeringSensitivity.Sensitivity previousSensitivity = currentSensitivity;
        currentSensitivity = sensitivity;
        sensitivityList.setEnabled(false);
        SteeringSensitivity request = new SteeringSensitivity();
        request.setSensitivity(currentSensitivity);
        showLoadingOnUiThread();
        ServiceManager.getService().setSteeringSensitivity(BaseApplication.getInstance().getGatewayMac(), request, new Callback<SetSteeringSensitivityResult>()
        {
            @Override
            public void handle(SetSteeringSensitivityResult result)
            {
                dismissLoadingOnUiThread();
                sensitivityList.setEnabled(true);
                for (SensitivityItem item : sensitivityItems)
                {
                    // Every item is set true or false, so exactly the items matching the saved
                    // level end up selected; the result's content is not read.
                    item.setSelected(item.getSensitivity().getValue() == currentSensitivity.getValue());
                }

                sensitivityAdapter.notifyDataSetChanged();
            }

            @Override
            public void exception(ActionException t)
            {
                dismissLoadingOnUiThread();
                // Items are re-marked only on success, so after a failure they still show the old
                // level, which matches the restored field.
                currentSensitivity = previousSensitivity;
                sensitivityList.setEnabled(true);
                ToastUtils.showToast(WifiSensitivityActivity.this, ErrorCodes.getErrorMessageFromApp(t.getErrorCode()));
            }
        });
    }

    private void bindListeners()
    {
        View backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(this::onBackClicked);

        // The lambda forwards every click to onItemSelected.
        sensitivityList.setOnItemClickListener((parent, view, position, id) -> onItemSelected(parent, view, position, id));
    }
}
