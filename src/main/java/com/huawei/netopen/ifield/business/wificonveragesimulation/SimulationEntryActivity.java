/*
 * Entry screen of the WiFi coverage simulation. It lists earlier simulation task results and
 * offers entry points for preset and custom houses. Results arrive through
 * SimulationEntryViewModel's LiveData. They are queried with argument 0 when the screen loads, on
 * resume and on a new intent, and each query shows a loading indicator that onSolutionsLoaded
 * dismisses. Opening a house screen or a stored result first checks OntDeviceRepository for saved
 * devices. Opening a stored result starts a download, which DownloadResultCallback handles by
 * calling back into openSimulationResult.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.SimulationTaskResultRecyclerItem;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.SimulationHelpDialogFragment;
import com.huawei.netopen.ifield.business.wificonveragesimulation.viewmodel.SimulationEntryViewModel;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.view.CustomDialog;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.DownloadWiFiSimulationResultParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResult;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationResultType;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

import java.util.List;

import unnamed.Logger;
import unnamed.OntDeviceRepository;
import unnamed.PreferenceUtils;
import unnamed.SegmentUtils;
import unnamed.ServiceManager;
import unnamed.SimulationResultAdapter;
import unnamed.StatusBarUtils;

public class SimulationEntryActivity extends UIActivity {

    /**
     * SelectSimulationDeviceActivity reads this extra to choose the screen it opens after saving:
     * 0 opens the preset house screen and 1 opens the custom house screen.
     */
    public static final String JUMP_INDEX_KEY = "jumpIndex";

    /**
     * Bundle key telling the result screen whether the house is an uploaded one.
     */
    public static final String CUSTOM_KEY = "custom";

    /**
     * Bundle key for the manual house model string, which is empty when none was fetched.
     */
    public static final String CUSTOM_HOUSE_MODEL_KEY = "CUSTOM_HOUSE_MODEL_FROM_SERVER";

    /**
     * Package-private so that both callback classes log under this tag.
     */
    static final String TAG = SimulationEntryActivity.class.getSimpleName();

    private SimulationEntryViewModel viewModel;

    private SimulationResultAdapter solutionAdapter;

    private SimulationHelpDialogFragment helpDialogFragment;

    private RecyclerView solutionRecyclerView;

    private void initClickListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        findViewById(R.id.iv_top_right).setOnClickListener(this::onHelpClick);
        findViewById(R.id.ll_sample_house).setOnClickListener(this::onSampleHouseClick);
        findViewById(R.id.ll_custom_house).setOnClickListener(this::onCustomHouseClick);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        solutionRecyclerView.setLayoutManager(layoutManager);
        solutionAdapter = new SimulationResultAdapter(this);
        solutionRecyclerView.setAdapter(solutionAdapter);
        solutionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                // Fires when the last item is visible and the list actually moved vertically. With
                // no items, findLastVisibleItemPosition returns -1, which equals 0 - 1, so
                // itemCount > 0 prevents a false match.
                if (lastVisibleItemPosition == itemCount - 1 && itemCount > 0 && dy != 0) {
                    // Posted instead of run inline, because RecyclerView does not allow adapter
                    // changes during a scroll callback.
                    recyclerView.post(() -> loadMore());
                }
            }

            private void loadMore() {
                solutionAdapter.addFooter();
            }
        });
        solutionAdapter.setOnItemClickListener(this::onSolutionClick);
    }

    private void loadSolutions() {
        // The observer is attached once here, and the later queries from onResume and onNewIntent
        // deliver through it.
        viewModel.getTaskResults()
                 .observe(this, this::onSolutionsLoaded);
        showLoadingOnUiThread();
        viewModel.queryTaskResults(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_simulation_entry;
    }

    @Override
    protected void setStatusBar(int color, boolean isDarkFont, boolean isScreenPortrait) {
        super.setStatusBar(color, isDarkFont, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the preference flag is false or absent, the custom house entry is made INVISIBLE
        // and keeps its layout space.
        if (!PreferenceUtils.getBoolean("supportUploadHouseModel", false)) {
            findViewById(R.id.ll_custom_house).setVisibility(View.INVISIBLE);
        }
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
        viewModel = new SimulationEntryViewModel();
        solutionRecyclerView = findViewById(R.id.my_house_solution);
        initClickListeners();
        initRecyclerView();
        loadSolutions();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onHelpClick(View v) {
        showHelp();
    }

    private void onSampleHouseClick(View v) {
        // 预置户型
        navigateToHouseType(PresetSimulationHouseActivity.class, 0);
    }

    private void onCustomHouseClick(View v) {
        // 自定义户型
        navigateToHouseType(CustomHouseActivity.class, 1);
    }

    private void onSolutionClick(SimulationTaskResultRecyclerItem item) {
        // Opening a stored result needs at least one saved device of either type. With none, the
        // device picker opens without a jump index, so after saving it finishes and returns here.
        if (SegmentUtils.isEmpty(OntDeviceRepository.getSavedOntDevices()) && SegmentUtils.isEmpty(
                OntDeviceRepository.getSavedApDevices())) {
            startActivity(new Intent(this, SelectSimulationDeviceActivity.class));
            return;
        }

        showLoadingOnUiThread();
        DownloadWiFiSimulationResultParam downloadParam = new DownloadWiFiSimulationResultParam();
        downloadParam.setTaskId(item.getTaskId());
        // Requests the DEVICES result type. The loading indicator stays on until
        // DownloadResultCallback opens the result or reports a failure.
        downloadParam.setFileType(SimulationResultType.DEVICES);

        ServiceManager.getInstance()
                      .downloadWiFiSimulationResult(downloadParam, new DownloadResultCallback(this, item));
    }

    private void onSolutionsLoaded(List<SimulationTaskResult> items) {
        // Ignores a reply that arrives before initRecyclerView has created the adapter.
        if (solutionAdapter == null) {
            return;
        }

        // A saved custom house area under the segment key prefix counts as content, so the list
        // section is shown even with no task results. A null list leaves the adapter's items
        // unchanged.
        boolean haveCustomHouse =
                !StringUtils.isEmptyOrBlank(PreferenceUtils.getString(SegmentUtils.getKeyPrefix() + "CUSTOM_HOUSE_AREA"));
        updateEmptyState(haveCustomHouse || (items != null && !items.isEmpty()));
        if (items != null) {
            solutionAdapter.setHistoryItems(items);
        }
        dismissLoadingOnUiThread();
    }

    private void updateEmptyState(boolean hasSolutions) {
        findViewById(R.id.my_house_solution_layout).setVisibility(hasSolutions ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_my_solution_no_data).setVisibility(hasSolutions ? View.GONE : View.VISIBLE);
    }

    private void showHelp() {
        // Without upload support the older bottom dialog is shown. Otherwise a new help fragment
        // is shown only when none is currently added.
        if (!PreferenceUtils.isEnabled("supportUploadHouseModel")) {
            showOldHelpDialog();
            return;
        }
        if (helpDialogFragment != null && helpDialogFragment.isAdded()) {
            return;
        }
        helpDialogFragment = new SimulationHelpDialogFragment();
        helpDialogFragment.show(getSupportFragmentManager(), "dialog");
    }

    private void showOldHelpDialog() {
        new CustomDialog.DialogBuilder(this).setTitleRes(R.string.provisoning_guide_help_title)
                                            .setCustomView(
                                                    View.inflate(this, R.layout.wifi_signal_simulation_help_dialog_old,
                                                            null))
                                            .setGravity(Gravity.BOTTOM)
                                            .setTitleGravity(Gravity.START)
                                            .setPositiveTextRes(R.string.simulation_i_knew)
                                            .setCancelable(true)
                                            .setPositiveListener(() -> Logger.debug(TAG,
                                                    "WiFiSignalSimulationHelpDialog confirm"))
                                            .setCancelable(false)
                                            .create()
                                            .show();
    }

    /**
     * 跳转到户型
     *
     * @param houseType 户型
     * @param jumpIndex 跳转下标， 用在选择完设备之后跳转
     */
    private void navigateToHouseType(Class<? extends Activity> houseType, int jumpIndex) {
        // The opposite test from onSolutionClick: any saved device goes straight to the house
        // screen. With none, the picker receives the jump index so it can open that house screen
        // after saving.
        if (!SegmentUtils.isEmpty(OntDeviceRepository.getSavedOntDevices()) || !SegmentUtils.isEmpty(
                OntDeviceRepository.getSavedApDevices())) {
            startActivity(new Intent(this, houseType));
        } else {
            Intent intent = new Intent(this, SelectSimulationDeviceActivity.class);
            intent.putExtra(JUMP_INDEX_KEY, jumpIndex);
            startActivity(intent);
        }
    }

    /**
     * Package-private entry point used by both callback classes. The house is flagged as custom
     * when its type string is "upload", and the result screen always opens in view mode.
     */
    final void openSimulationResult(SimulationTaskResultRecyclerItem item, SimulationResult simulationResult,
            String manualHouseData) {
        Intent intent = new Intent(this, WiFiSimulationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("simulationSolution",
                item.copyWithoutImageInfo());
        bundle.putBoolean("isViewMode", true);
        bundle.putBoolean(CUSTOM_KEY, "upload".equals(item.getHouseType()));
        bundle.putSerializable("simulationResult", simulationResult);
        bundle.putString(CUSTOM_HOUSE_MODEL_KEY, manualHouseData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Queries the results again with argument 0, so the list is refreshed when this existing
        // activity is brought forward.
        showLoadingOnUiThread();
        viewModel.queryTaskResults(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list each time the screen returns to the foreground, for example after the
        // result screen or the device picker closes.
        showLoadingOnUiThread();
        viewModel.queryTaskResults(0);
    }
}
