/*
 * Lets the user choose which ONT and AP devices take part in a simulation. The screen has two
 * checkbox lists, a select-all box for each list and one overall box. The full device list comes
 * from WiFiSimulationViewModel. When it arrives, SelectSimulationDeviceViewModel supplies the ONT
 * and AP lists, and their items are marked selected when their name matches a device in the full
 * list. The checkbox listeners react only to the user's own presses, and the update methods keep
 * the three select-all boxes in step with the item states. Saving stores the choice in
 * OntDeviceRepository, then a jump-index extra decides whether the preset house screen opens, the
 * custom house screen opens or the activity finishes.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.business.wificonveragesimulation.view.MyRecyclerView;
import com.huawei.netopen.ifield.business.wificonveragesimulation.viewmodel.SelectSimulationDeviceViewModel;
import com.huawei.netopen.ifield.business.wificonveragesimulation.viewmodel.WiFiSimulationViewModel;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceSelectionAdapter;
import unnamed.OntDeviceRepository;
import unnamed.SegmentUtils;
import unnamed.StatusBarUtils;

public class SelectSimulationDeviceActivity extends UIActivity {

    /**
     * Created with the activity. It supplies the full device list used to pre-mark items in both
     * lists.
     */
    private final WiFiSimulationViewModel wifiViewModel = new WiFiSimulationViewModel();

    private SelectSimulationDeviceViewModel viewModel;

    private MyRecyclerView ontDeviceRecyclerView;

    private MyRecyclerView apDeviceRecyclerView;

    private CheckBox apAllCheckBox;

    private CheckBox ontAllCheckBox;

    private CheckBox allCheckBox;

    private DeviceSelectionAdapter ontDeviceAdapter;

    private DeviceSelectionAdapter apDeviceAdapter;

    @Override
    protected void setStatusBar(int color, boolean isDarkFont, boolean isScreenPortrait) {
        super.setStatusBar(color, isDarkFont, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_simulation_device;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getColor(R.color.activity_gray_bg_v3), true);
        viewModel = new SelectSimulationDeviceViewModel();
        ontDeviceRecyclerView = findViewById(R.id.ont_device_recyclerview);
        apDeviceRecyclerView = findViewById(R.id.ap_device_recyclerview);
        apAllCheckBox = findViewById(R.id.checkbox_ap_all_selected);
        ontAllCheckBox = findViewById(R.id.checkbox_ont_all_selected);
        allCheckBox = findViewById(R.id.checkbox_all_selected);
        // setupRecyclerViews must run before setupListeners, because setupListeners registers
        // selection callbacks on the adapters that setupRecyclerViews creates.
        setupRecyclerViews();
        loadDevices();
        setupListeners();
    }

    private void loadDevices() {
        showLoadingOnUiThread();
        // Fetching starts before the observer is attached. The observer still receives the list
        // whenever the LiveData holds a value.
        wifiViewModel.fetchDeviceList();
        wifiViewModel.getDeviceList()
                     .observe(this, this::onDeviceListLoaded);
    }

    private void setupRecyclerViews() {
        ontDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ontDeviceAdapter = new DeviceSelectionAdapter(this);
        ontDeviceRecyclerView.setAdapter(ontDeviceAdapter);
        // Nested scrolling is turned off for each list.
        ontDeviceRecyclerView.setNestedScrollingEnabled(false);

        apDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        apDeviceAdapter = new DeviceSelectionAdapter(this);
        apDeviceRecyclerView.setAdapter(apDeviceAdapter);
        apDeviceRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setupListeners() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        findViewById(R.id.save_select_device).setOnClickListener(this::onSaveClick);

        ontDeviceAdapter.setOnSelectionChangedListener(this::updateOntAllState);
        apDeviceAdapter.setOnSelectionChangedListener(this::updateApAllState);
        allCheckBox.setOnCheckedChangeListener(this::onAllCheckedChanged);
        apAllCheckBox.setOnCheckedChangeListener(this::onApAllCheckedChanged);
        ontAllCheckBox.setOnCheckedChangeListener(this::onOntAllCheckedChanged);
    }

    private void onDeviceListLoaded(List<OntDeviceItem> deviceList) {
        // Both lambdas capture the full list, which is compared with each ONT or AP list as that
        // list arrives.
        viewModel.loadDevices();
        viewModel.getDevices()
                 .observe(this, selectedDevices -> updateOntDeviceSelection(deviceList, selectedDevices));
        viewModel.getSelectedDevices()
                 .observe(this, selectedDevices -> updateApDeviceSelection(deviceList, selectedDevices));
    }

    private void updateOntDeviceSelection(List<OntDeviceItem> deviceList, List<OntDeviceItem> selectedDevices) {
        dismissLoadingOnUiThread();
        // An empty list hides its section and ticks its select-all box. When the overall box is
        // computed, an absent device type therefore counts as fully selected.
        if (selectedDevices.isEmpty()) {
            ontAllCheckBox.setChecked(true);
            findViewById(R.id.ont_device_checkbox_list).setVisibility(View.GONE);
            return;
        }

        // Despite its name, selectedDevice walks the full list, while item walks the list being
        // shown. A shown item is marked selected when its device name equals any name in the full
        // list. Items with no match keep the state they already had.
        for (OntDeviceItem selectedDevice : deviceList) {
            for (OntDeviceItem item : selectedDevices) {
                if (item.getDeviceName()
                        .equals(selectedDevice.getDeviceName())) {
                    item.setSelected(true);
                }
            }
        }
        findViewById(R.id.ont_device_checkbox_list).setVisibility(View.VISIBLE);

        // updateOntAllState recomputes the ONT box and the overall box from the marks just set.
        ontDeviceAdapter.setItems(selectedDevices);
        updateOntAllState(selectedDevices);
    }

    private void updateApDeviceSelection(List<OntDeviceItem> deviceList, List<OntDeviceItem> selectedDevices) {
        dismissLoadingOnUiThread();
        // Works the same way as the ONT path, using the AP section, adapter and box.
        if (selectedDevices.isEmpty()) {
            apAllCheckBox.setChecked(true);
            findViewById(R.id.ap_device_checkbox_list).setVisibility(View.GONE);
            return;
        }

        for (OntDeviceItem selectedDevice : deviceList) {
            for (OntDeviceItem item : selectedDevices) {
                if (item.getDeviceName()
                        .equals(selectedDevice.getDeviceName())) {
                    item.setSelected(true);
                }
            }
        }
        findViewById(R.id.ap_device_checkbox_list).setVisibility(View.VISIBLE);

        apDeviceAdapter.setItems(selectedDevices);
        updateApAllState(selectedDevices);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSaveClick(View v) {
        saveSelection();
    }

    private void onAllCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a real tap. The setChecked calls made by the update methods
        // and by the other listeners therefore return here without changing the lists.
        if (!buttonView.isPressed()) {
            return;
        }
        List<OntDeviceItem> ontDevices = ontDeviceAdapter.getItems();
        List<OntDeviceItem> apDevices = apDeviceAdapter.getItems();
        // Each list's select-all box is set inside its loop, so an empty list leaves its box as it
        // was.
        for (OntDeviceItem item : ontDevices) {
            item.setSelected(isChecked);
            ontAllCheckBox.setChecked(isChecked);
        }
        for (OntDeviceItem item : apDevices) {
            item.setSelected(isChecked);
            apAllCheckBox.setChecked(isChecked);
        }

        // Both lists are redrawn because their items were changed in place.
        ontDeviceAdapter.notifyDataSetChanged();
        apDeviceAdapter.notifyDataSetChanged();
    }

    private void onApAllCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        List<OntDeviceItem> apDevices = apDeviceAdapter.getItems();
        for (OntDeviceItem item : apDevices) {
            item.setSelected(isChecked);
        }

        apDeviceAdapter.notifyDataSetChanged();
        // The overall box is ticked only when both lists are fully selected. For example, ticking
        // the AP box while the ONT box is clear leaves the overall box clear.
        allCheckBox.setChecked(isChecked && ontAllCheckBox.isChecked());
    }

    private void onOntAllCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        List<OntDeviceItem> ontDevices = ontDeviceAdapter.getItems();
        for (OntDeviceItem item : ontDevices) {
            item.setSelected(isChecked);
        }

        ontDeviceAdapter.notifyDataSetChanged();
        // Mirrors the AP handler: the overall box follows this box only when the AP box is also
        // ticked.
        allCheckBox.setChecked(isChecked && apAllCheckBox.isChecked());
    }

    /**
     * Collects the items marked selected in both adapters. At least one device of either type is
     * required; otherwise a tip toast is shown and nothing is saved.
     */
    public void saveSelection() {
        List<OntDeviceItem> selectedOntDevices = new ArrayList<>();
        for (OntDeviceItem o : ontDeviceAdapter.getItems()) {
            if (o.isSelected()) {
                selectedOntDevices.add(o);
            }
        }
        List<OntDeviceItem> selectedApDevices = new ArrayList<>();
        for (OntDeviceItem o : apDeviceAdapter.getItems()) {
            if (o.isSelected()) {
                selectedApDevices.add(o);
            }
        }

        if (SegmentUtils.isEmpty(selectedOntDevices) && SegmentUtils.isEmpty(selectedApDevices)) {
            ToastUtils.showToast(this, getBaseContext().getString(R.string.select_simulation_device_tip));
            return;
        }

        OntDeviceRepository.saveSelectedDevices(selectedOntDevices, selectedApDevices);

        // RESULT_OK is set before the jump. Index 0 opens the preset house screen and 1 opens the
        // custom house screen, and in both cases this activity stays open. When the extra is
        // absent the index is -1, and the activity finishes and returns to its caller.
        setResult(Activity.RESULT_OK);
        int jumpIndex = getIntent().getIntExtra(SimulationEntryActivity.JUMP_INDEX_KEY, -1);
        Intent intent;
        switch (jumpIndex) {
            case 0:
                // 跳转至预置户型
                intent = new Intent(this, PresetSimulationHouseActivity.class);
                break;
            case 1:
                // 跳转至 自定义户型
                intent = new Intent(this, CustomHouseActivity.class);
                break;
            default:
                finish();
                return;
        }
        startActivity(intent);
    }

    /**
     * Stops at the first unselected AP item and clears both the AP box and the overall box.
     * Otherwise the AP box is ticked and the overall box follows the ONT box. An empty list counts
     * as all selected. Example: items [selected, unselected] leave both boxes clear.
     */
    private void updateApAllState(List<OntDeviceItem> apDevices) {
        boolean isAllApSelected = true;
        for (OntDeviceItem item : apDevices) {
            if (!item.isSelected()) {
                isAllApSelected = false;
                apAllCheckBox.setChecked(false);
                allCheckBox.setChecked(isAllApSelected);
                return;
            }
        }
        apAllCheckBox.setChecked(true);
        allCheckBox.setChecked(isAllApSelected && ontAllCheckBox.isChecked());
    }

    /**
     * Mirrors updateApAllState for the ONT list, with the overall box following the AP box.
     */
    private void updateOntAllState(List<OntDeviceItem> ontDevices) {
        boolean isAllOntSelected = true;
        for (OntDeviceItem item : ontDevices) {
            if (!item.isSelected()) {
                isAllOntSelected = false;
                ontAllCheckBox.setChecked(false);
                allCheckBox.setChecked(isAllOntSelected);
                return;
            }
        }
        ontAllCheckBox.setChecked(true);
        allCheckBox.setChecked(isAllOntSelected && apAllCheckBox.isChecked());
    }
}
