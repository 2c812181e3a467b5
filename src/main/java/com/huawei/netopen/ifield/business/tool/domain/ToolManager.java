/*
 * A process-wide singleton that keeps the known AppTool objects keyed by app id and publishes them
 * to java.util.Observer listeners as two groups, not installed and installed. queryTools asks the
 * app service for the remote or local app list, based on the login type. The result updates the
 * tool map and triggers notifyGroups, which AppTool also calls whenever its install state changes.
 * Observers get the shared group list both when they register and on each change.
 */
package com.huawei.netopen.ifield.business.tool.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.Logger;
import unnamed.ServiceManager;

public class ToolManager extends Observable {

    private static final String TAG = ToolManager.class.getSimpleName();

    private static final ToolManager INSTANCE = new ToolManager();

    public static ToolManager getInstance() {
        return INSTANCE;
    }

    private Map<String, AppTool> tools;
    /**
     * Static and shared: notifyGroups replaces its contents, and the same list instance is passed
     * to every observer.
     */
    private static final List<AppToolGroup> groups = new ArrayList<>();

    private ToolManager() {
        tools = new HashMap<>();
    }

    /**
     * Existing AppTool instances are reused by app id, so references held by views and pending
     * callbacks stay valid. Apps missing from the new list are dropped from the map.
     */
    private void updateTools(@NonNull List<AppInfo> appInfos) {
        Map<String, AppTool> newTools = new HashMap<>();
        for (AppInfo info : appInfos) {
            AppTool tool = tools.get(info.getAppId());
            if (tool == null) {
                tool = new AppTool(info);
            } else {
                tool.refresh(info);
            }
            newTools.put(tool.getAppId(), tool);
        }
        this.tools = newTools;
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        // New observers get the current groups at once; before the first notifyGroups this list is
        // empty.
        if (groups != null) {
            o.update(this, groups);
        }
    }

    @Nullable
    public AppTool getTool(@NonNull String appId) {
        return tools.get(appId);
    }

    public void queryTools() {
        // Login types other than remote and local trigger no query.
        if (BaseApplication.getInstance().getLoginType() == LoginType.REMOTE_LOGIN) {
            ServiceManager.getAppService().queryAllAppList(listCallback);
        } else if (BaseApplication.getInstance().getLoginType() == LoginType.LOCAL_LOGIN) {
            ServiceManager.getAppService().queryAllLocalAppList(listCallback);
        }
    }

    public void queryDetail(@NonNull String appId, @NonNull Callback<AppDetail> callback) {
        ServiceManager.getAppService().queryAppDetail(appId, callback);
    }

    private Callback<List<AppInfo>> listCallback = new Callback<List<AppInfo>>() {
        @Override
        public void handle(List<AppInfo> appInfos) {
            Logger.info(TAG, "queryAllToolList finish");
            updateTools(appInfos);
            notifyGroups();
        }

        @Override
        public void exception(ActionException e) {
            Logger.error(TAG, "queryAllToolList:%s", e.toString());
            ToastUtils.showToast(BaseApplication.getInstance(),
                    ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
        }
    };

    /**
     * Splits the tools by isInstalled and always publishes two groups, with not installed first.
     * Tools appear in HashMap order before each group sorts them by app id.
     */
    void notifyGroups() {
        List<AppTool> installedTools = new ArrayList<>();
        List<AppTool> notInstalledTools = new ArrayList<>();
        for (AppTool appTool : tools.values()) {
            if (appTool.isInstalled()) {
                installedTools.add(appTool);
            } else {
                notInstalledTools.add(appTool);
            }
        }
        List<AppToolGroup> groups = new ArrayList<>();
        groups.add(new AppToolGroup(R.string.not_installed, notInstalledTools));
        groups.add(new AppToolGroup(R.string.installed, installedTools));
        // The static list is cleared and refilled rather than replaced, so observers that kept a
        // reference see the new contents.
        ToolManager.groups.clear();
        ToolManager.groups.addAll(groups);
        // setChanged is required because java.util.Observable skips notifyObservers when no change
        // is marked.
        setChanged();
        notifyObservers(ToolManager.groups);
    }
}
