/*
 * Bridges the ToolManager singleton's java.util.Observable notifications to LiveData for the tool
 * screens. loadTools starts a query, and the argument of each notification is published as the
 * current group list to every observer.
 */
package com.huawei.netopen.ifield.business.tool.ui.list;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.ifield.business.tool.domain.AppToolGroup;
import com.huawei.netopen.ifield.business.tool.domain.ToolManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ToolListViewModel extends ViewModel {

    private ToolManager repository;

    private MutableLiveData<List<AppToolGroup>> toolsData;

    private Observer observer;

    public ToolListViewModel() {
        repository = ToolManager.getInstance();
        toolsData = new MutableLiveData<>();
        observer = this::onRepositoryChanged;
        // This registration with the singleton is undone in onCleared(), which removes the same observer
        // instance.
        repository.addObserver(observer);
    }

    private void onRepositoryChanged(Observable o, Object arg) {
        // setValue requires the main thread, so repository notifications must arrive there; the
        // argument is taken as the list of AppToolGroup.
        toolsData.setValue((List) arg);
    }

    public void observeTools(LifecycleOwner owner, androidx.lifecycle.Observer<List<AppToolGroup>> toolsObserver) {
        toolsData.observe(owner, toolsObserver);
    }

    public void loadTools() {
        // Results come back through onRepositoryChanged, not from this call.
        repository.queryTools();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        repository.deleteObserver(observer);
    }
}
