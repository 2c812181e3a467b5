/*
 * Declares what a hosting screen must do when a web page asks it for something, so bridge code can
 * call one type no matter which activity shows the page. Synchronous requests return a boolean or
 * a string directly. Requests that need user input, a scan or a network query return nothing and
 * answer later through the Callback they are given. A subclass must implement every abstract
 * method. The last six methods have defaults that it overrides only for the features it supports.
 */
package com.huawei.netopen.common.webviewbridge;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.entity.StorageFile;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;

import java.util.List;

/**
 * The screen side of a JS bridge: what a page asks of the activity that shows it. A method whose
 * boolean is false did not do what was asked. The optional ones below do nothing (or report
 * ErrorCode.ERROR_NOT_SUPPORT) unless the screen supports them.
 */
public abstract class AppViewInterface {
    /**
     * Screens a page may ask to open.
     */
    public enum ActivityTarget {
        APP_STORE, FIND_SMART_DEVICE, MY_NETWORK, SMART_DEVCIE
    }

    public abstract boolean openActivity(ActivityTarget target);

    public abstract boolean openActivity(String name);

    public abstract boolean openActivity(String name, JSONObject params);

    public abstract boolean openImageViewer(String url);

    public abstract boolean openVideoViewer(String url, String title);

    public abstract boolean openWebView(WebView webView, String url);

    public abstract boolean closeActivityPage();

    public abstract boolean setActivityTitleBar(String title);

    public abstract boolean showActivityTitleBar();

    public abstract boolean hideActivityTitleBar();

    public abstract boolean setBarStyle(String color, boolean isDarkText);

    public abstract String getAppStyle();

    public abstract String getAppTarget();

    public abstract boolean isBatelcoVersion();

    public abstract String getImgFileList(String directory);

    public abstract String getPluginResource(String relativePath);

    /**
     * The chosen files arrive through the callback, not a return value, so a caller must not
     * expect them when this method returns.
     */
    public abstract void chooseFiles(Callback<List<StorageFile>> callback);

    public abstract void chooseImages(Callback<List<String>> callback);

    public abstract void chooseWifiTestFiles(String index, Callback<List<String>> callback);

    public abstract void judgeLocalNetwork(Callback<LocalNetworkInfo> callback);

    public abstract void queryRealTopo(Callback<JSONObject> callback);

    public abstract void scan(Callback<ScannerResult> callback);

    public abstract void sign(Callback<String> callback);

    public abstract void switchWifi(Callback<NativeWifiInfo> callback);

    /**
     * The default reports the error inside this call on the caller's thread, so the callback may
     * fire before scanBarcode returns.
     */
    public void scanBarcode(Callback<ScannerResult> callback) {
        callback.exception(new ActionException(ErrorCode.ERROR_NOT_SUPPORT));
    }

    /**
     * The request string is ignored here; every call fails at once with the same not-supported
     * error through the callback.
     */
    public void doRequest(String request, Callback<String> callback) {
        callback.exception(new ActionException(ErrorCode.ERROR_NOT_SUPPORT));
    }

    /**
     * The data is dropped unless a subclass overrides this.
     */
    public void sendDataBack(String data) {
    }

    /**
     * The default ignores all three values, whatever progress number is passed.
     */
    public void showProgress(String title, String msg, int progress) {
    }

    public void hideProgress() {
    }

    public void printLabel(String content) {
    }
}
