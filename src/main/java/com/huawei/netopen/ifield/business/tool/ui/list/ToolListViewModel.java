package com.huawei.netopen.ifield.business.tool.ui.list;

import androidx.lifecycle.p;
import androidx.lifecycle.q;
import androidx.lifecycle.v;

import com.huawei.netopen.ifield.business.tool.domain.AppToolGroup;
import com.huawei.netopen.ifield.business.tool.domain.ToolManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Exposes the group list from the singleton ToolManager to lifecycle-bound observers.
 */
public class ToolListViewModel extends v {

    private ToolManager repository;

    private p<List<AppToolGroup>> toolsData;

    private Observer observer;

    public ToolListViewModel() {
        repository = ToolManager.getInstance();
        toolsData = new p<>();
        observer = this::onRepositoryChanged;
        // This registration with the singleton is undone in k(), which removes the same observer
        // instance.
        repository.addObserver(observer);
    }

    private void onRepositoryChanged(Observable o, Object arg) {
        // The notification argument is taken as the group list without any check.
        toolsData.n((List) arg);
    }

    public void observeTools(androidx.lifecycle.k owner, q<List<AppToolGroup>> q) {
        toolsData.j(owner, q);
    }

    public void loadTools() {
        // Results come back only through onRepositoryChanged; this call returns nothing.
        repository.queryTools();
    }

    @Override
    protected void k() {
        super.k();
        repository.deleteObserver(observer);
    }
}
