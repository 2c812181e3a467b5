/*
 * Keeps one observable list of simulation task results and asks the repository to fill it, passing
 * the requested count straight through.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.huawei.netopen.ifield.common.base.viewmodel.BaseMvvmViewModel;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

import java.util.List;

import unnamed.SimulationEntryRepository;

public class SimulationEntryViewModel extends BaseMvvmViewModel<SimulationEntryRepository> {

    private final MutableLiveData<List<SimulationTaskResult>> taskResults = new MutableLiveData<>();

    @Override
    public SimulationEntryRepository createModel() {
        return new SimulationEntryRepository();
    }

    public MutableLiveData<List<SimulationTaskResult>> getTaskResults() {
        return taskResults;
    }

    /**
     * count is forwarded unchanged to the repository with no range check here, and the result
     * arrives by the repository setting taskResults.
     */
    public void queryTaskResults(int count) {
        model.loadTaskResults(taskResults, count);
    }
}
