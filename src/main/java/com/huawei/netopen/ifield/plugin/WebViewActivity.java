/*
 * Gives embedded web view activities a WebHost base class in which each host action only logs the
 * simple class name of the running subclass and does nothing else. getUrl and getThemeColor return
 * null, so subclasses override whichever actions they support. The one method with behaviour
 * forwards permission request results to the shared PermissionHelper after the superclass has
 * handled them.
 */
package com.huawei.netopen.ifield.plugin;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.business.htmlshowtop.WebHost;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;

import unnamed.Logger;
import unnamed.PermissionHelper;

/**
 * Base Activity for Embedded Web View.
 */
public abstract class WebViewActivity extends UIActivity implements WebHost {
    /**
     * Returns null unless a subclass overrides it, so callers get no URL from this base class.
     */
    @Override
    public String getUrl() {
        Logger.log(TAG, "%s is getCurrentUrl", this.getClass().getSimpleName());
        return null;
    }

    @Override
    public void openDevicePage(String htmlSrc, String htmlShowName) {
        Logger.log(TAG, "%s is openPage", this.getClass().getSimpleName());
    }

    @Override
    public void openWebsite(String url) {
        Logger.log(TAG, "%s is openUrl.", this.getClass().getSimpleName());
    }

    /**
     * Only logs; the page stays open unless a subclass overrides this.
     */
    @Override
    public void finishPage() {
        Logger.log(TAG, "%s is onRefresh.", this.getClass().getSimpleName());
    }

    @Override
    public void setBarStyle(String color, boolean transparent) {
        Logger.log(TAG, "%s is setBarStyle", this.getClass().getSimpleName());
    }

    @Override
    public void fetchPluginData(CompletionHandler<JSONObject> completionHandler) {
        Logger.log(TAG, "%s is selectPicture", this.getClass().getSimpleName());
    }

    @Override
    public void refreshStatus() {
        Logger.log(TAG, "%s is closePage", this.getClass().getSimpleName());
    }

    @Override
    public void openPlugin(String url) {
        Logger.log(TAG, "%s is openUrl", this.getClass().getSimpleName());
    }

    @Override
    public void reloadPage() {
        Logger.log(TAG, "%s is reload", this.getClass().getSimpleName());
    }

    @Override
    public void goBack() {
        Logger.log(TAG, "%s is back", this.getClass().getSimpleName());
    }

    /**
     * The superclass runs first, then PermissionHelper gets the request code, the permissions and
     * this activity, but not grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Returns null unless a subclass overrides it, so no theme color is supplied by default.
     */
    @Override
    public String getThemeColor() {
        Logger.log(TAG, "%s is getAppStyle", this.getClass().getSimpleName());
        return null;
    }

    @Override
    public void openWebsiteWithTitle(String src, String title) {
        Logger.log(TAG, "%s is openUrl with title.", this.getClass().getSimpleName());
    }
}
