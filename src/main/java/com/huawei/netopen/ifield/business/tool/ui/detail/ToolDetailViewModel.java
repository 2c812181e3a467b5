/*
 * Exposes one AppTool and its AppDetail as LiveData for the detail screen. It keeps listening to
 * ToolManager and re-emits the current AppTool on each change so the screen redraws with the
 * tool's latest state. The detail is fetched once per loadDetail call, and the ToolManager
 * listener is removed in onCleared.
 */
package com.huawei.netopen.ifield.business.tool.ui.detail;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.ifield.business.tool.domain.AppTool;
import com.huawei.netopen.ifield.business.tool.domain.ToolManager;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;

import java.util.Observable;
import java.util.Observer;

import unnamed.Logger;

public class ToolDetailViewModel extends ViewModel {

    private static final String TAG = "ToolDetailViewModel";

    private MutableLiveData<AppTool> toolLiveData;

    private MutableLiveData<AppDetail> detailLiveData;

    private ToolManager toolManager;

    private Observer observer;

    /**
     * Registering here makes ToolManager call onToolsChanged right away, but nothing is emitted
     * then because no tool is loaded yet.
     */
    public ToolDetailViewModel() {
        // 创建并添加观察者
        toolManager = ToolManager.getInstance();
        toolLiveData = new MutableLiveData<>();
        detailLiveData = new MutableLiveData<>();
        observeTools();
    }

    private void observeTools() {
        observer = this::onToolsChanged;
        toolManager.addObserver(observer);
    }

    /**
     * Emits the same AppTool instance again, because its fields are changed in place and LiveData
     * observers need a new emission to redraw.
     */
    private void onToolsChanged(Observable o, Object arg) {
        AppTool appTool = toolLiveData.getValue();
        if (appTool != null) {
            toolLiveData.setValue(appTool);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Removing the observer stops the singleton ToolManager from holding this ViewModel after
        // it is cleared.
        toolManager.deleteObserver(observer);
    }

    public void observeTool(LifecycleOwner lifecycleOwner, androidx.lifecycle.Observer<AppTool> observer) {
        toolLiveData.observe(lifecycleOwner, observer);
    }

    public void observeDetail(LifecycleOwner lifecycleOwner, androidx.lifecycle.Observer<AppDetail> observer) {
        detailLiveData.observe(lifecycleOwner, observer);
    }

    public void loadTool(String appId) {
        // A snapshot lookup that emits null when ToolManager does not know the id, for example
        // before the first queryTools.
        toolLiveData.setValue(toolManager.getTool(appId));
    }

    public void loadDetail(String appId) {
        toolManager.queryDetail(appId, new CallbackTypes.EmptyCallback<AppDetail>() {
            @Override
            public void handle(AppDetail appDetail) {
                detailLiveData.setValue(appDetail);
            }

            @Override
            public void exception(ActionException e) {
                // Failures are only logged, so the detail views keep whatever they showed before.
                Logger.debug(TAG, e.toString());
            }
        });
    }
}
