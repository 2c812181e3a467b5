/*
 * Opens web views for plugin apps with the JS bridge attached, and forwards upgrade checks and
 * upgrades to UpgradeAppDelegate. An instance made with the no-argument constructor holds no
 * dependencies, so each call goes through registered(), which may hand the work to the instance
 * registered with HwNetopenMobileSDK. Opening an app view first asks IDeviceMetaService for the
 * app's entry page.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import android.content.Context;
import android.view.View;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.webviewbridge.AppJSBridgeFactory;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.PluginUpgradeProgressInfo;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import javax.inject.Inject;

/**
 * Plugin engine: web views of the installed plugin apps with the app JS bridge, and the plugin
 * upgrade (through UpgradeAppDelegate). Built without arguments it hands on to the registered
 * instance.
 */
public class SmarthomeEngineService implements ISmarthomeEngineService {
    /**
     * The name under which page scripts reach the bridge object.
     */
    private static final String JS_BRIDGE_NAME = "AppJSBridge";

    private AppJSBridgeFactory appJSBridgeFactory;

    private UpgradeAppDelegate upgradeAppDelegate;

    /**
     * Leaves both fields null, which is how registered() recognizes an instance that must hand
     * calls on.
     */
    public SmarthomeEngineService() {
    }

    @Inject
    public SmarthomeEngineService(BaseSharedPreferences baseSharedPreferences, UserSDKCache userSDKCache,
            AppJSBridgeFactory appJSBridgeFactory, MobileSDKInitialCache mobileSDKInitialCache,
            PluginManager pluginManager, UpgradeAppDelegate upgradeAppDelegate) {
        this.appJSBridgeFactory = appJSBridgeFactory;
        this.upgradeAppDelegate = upgradeAppDelegate;
    }

    private SmarthomeEngineService registered() {
        // A non-null bridge factory marks an injected instance. Otherwise the registered service
        // is cast to this class, so it must be a SmarthomeEngineService.
        return appJSBridgeFactory != null ? this
                : (SmarthomeEngineService) HwNetopenMobileSDK.getService(ISmarthomeEngineService.class);
    }

    @Override
    public String getName() {
        return ISmarthomeEngineService.class.getSimpleName();
    }

    @Override
    public String getDescription() {
        return "plugin engine";
    }

    @Override
    public void isNeededUpgrade(String path, Callback<UpgradeType> callback) {
        // Uses the registered instance's delegate, so a no-argument instance behaves the same as
        // the injected one.
        registered().upgradeAppDelegate.isNeededUpgrade(path, callback);
    }

    @Override
    public void upgrade(String path, Callback<PluginUpgradeProgressInfo> callback) {
        registered().upgradeAppDelegate.upgrade(path, callback);
    }

    /**
     * Web view of an installed plugin app, opened at its entry page; null when no such app is
     * installed.
     */
    public View createAppView(Context context, String userId, String appName, AppViewInterface appViewInterface) {
        AppMeta app = HwNetopenMobileSDK.getService(IDeviceMetaService.class).getApp(appName);
        return app == null ? null : createUrlWebView(context, userId, "file://" + app.getEntry(), appViewInterface);
    }

    @Override
    public View createUrlWebView(Context context, String userId, String url, AppViewInterface appViewInterface) {
        HwWebView webView = new HwWebView(context);
        // The bridge is added before loadUrl so that it is present when the first page loads,
        // since Android applies interfaces added later only from the next load. The MAC passed to
        // the bridge is read from stored preferences under "mac".
        webView.addJavascriptInterface(registered().appJSBridgeFactory.create(context, webView,
                BaseSharedPreferences.getString("mac"), appViewInterface), JS_BRIDGE_NAME);
        webView.loadUrl(url);
        return webView;
    }
}
