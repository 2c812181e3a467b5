/*
 * Supplies a WebHost whose six bridge callbacks each only write one debug or info log line under a
 * fixed tag and do nothing else, so a subclass can override just the callbacks it needs and leave
 * the rest as harmless no-ops.
 */
package com.huawei.netopen.ifield.business.home.frament;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.business.htmlshowtop.WebHost;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;

import unnamed.Logger;

/**
 * WebHost 的默认实现，仅打印日志
 */
public abstract class AbstractWebBridgeHandler implements WebHost {
    private static final String TAG = "r0";

    @Override
    public void openDevicePage(String url, String params) {
        Logger.debug(TAG, "openPage");
    }

    @Override
    public void openWebsite(String url) {
        // Logs the runtime subclass name, not this abstract class, so the line shows which
        // concrete handler got the call.
        Logger.info(TAG, "%s is openUrl.", this.getClass().getSimpleName());
    }

    @Override
    public void finishPage() {
        Logger.debug(TAG, "onRefresh");
    }

    @Override
    public void fetchPluginData(CompletionHandler<JSONObject> handler) {
        Logger.debug(TAG, "selectPicture");
    }

    @Override
    public void refreshStatus() {
        Logger.debug(TAG, "closePage");
    }

    @Override
    public void openWebsiteWithTitle(String url, String title) {
        Logger.info(TAG, "%s is openUrl with title.", this.getClass().getSimpleName());
    }
}
