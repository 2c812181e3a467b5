/*
 * Exposes three observable lists of OntDeviceItem and fills them through the repository.
 * loadDevices hands all three holders to the repository's loadDevices in a single call, so the
 * repository decides what goes into each list. Observers subscribe through the getters.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.ifield.business.wificonveragesimulation.entity.OntDeviceItem;
import com.huawei.netopen.ifield.common.base.viewmodel.BaseMvvmViewModel;

import java.util.List;

import unnamed.SelectSimulationDeviceRepository;

public class SelectSimulationDeviceViewModel extends BaseMvvmViewModel<SelectSimulationDeviceRepository> {

    private final MutableLiveData<List<OntDeviceItem>> devices = new MutableLiveData<>();
    private final MutableLiveData<List<OntDeviceItem>> selectedDevices = new MutableLiveData<>();
    private final MutableLiveData<List<OntDeviceItem>> pendingDevices = new MutableLiveData<>();

    @Override
    public SelectSimulationDeviceRepository createModel() {
        // The repository built here is the model that loadDevices calls into.
        return new SelectSimulationDeviceRepository();
    }

    public MutableLiveData<List<OntDeviceItem>> getPendingDevices() {
        return pendingDevices;
    }

    public MutableLiveData<List<OntDeviceItem>> getSelectedDevices() {
        return selectedDevices;
    }

    public MutableLiveData<List<OntDeviceItem>> getDevices() {
        return devices;
    }

    public void loadDevices() {
        // The holders themselves are passed rather than lists, so results reach observers only
        // through whatever the repository sets on them.
        model.loadDevices(devices, selectedDevices, pendingDevices);
    }
}
