/*
 * Adds REST, speed-test, threading and controller services to the members of its parent bridge. It
 * can be built two ways: the four-argument constructor fills its fields from the registered SDK
 * component after the parent constructor runs, while the assisted constructor takes five services
 * directly and leaves the remaining fields to field injection by the generated factory.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerDelegateService;
import com.huawei.netopen.mobile.sdk.impl.service.segment.IPerfTestHelper;
import com.huawei.netopen.mobile.sdk.impl.service.segment.PhoneNetWorkSpeedObserver;
import com.huawei.netopen.mobile.sdk.rest.RestClient;

import dagger.Lazy;
import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The bridge that plugin pages reach as "AppJSBridge": BaseJSBridge's and MaintenanceJSBridge's
 * calls over the SDK, with the screen's AppViewInterface for what the screen does itself.
 */
public class AppJSBridge extends BaseJSBridge {
    /**
     * Fields are protected rather than private because the generated members injector in this
     * package assigns them directly.
     */
    @Inject
    protected JsBridgeDelegate bridgeDelegate;

    @Inject
    protected Provider<RestClient> restClientProvider;

    @Inject
    protected PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver;

    @Inject
    protected Lazy<IPerfTestHelper> iPerfTestHelperLazy;

    @Inject
    protected ThreadUtils threadUtils;

    @Inject
    protected ControllerDelegateService controllerDelegateService;

    /**
     * For screens: the members come from the registered SDK component.
     */
    public AppJSBridge(Context context, WebView webView, String gatewaySn, AppViewInterface appViewInterface) {
        super(context, webView, gatewaySn, appViewInterface);
        // Injection happens only after super returns, so the parent constructor and anything it
        // calls see these fields still null.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().injectAppJSBridge(this);
    }

    @AssistedInject
    public AppJSBridge(JsBridgeDelegate bridgeDelegate, Provider<RestClient> restClientProvider,
        PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver, Lazy<IPerfTestHelper> iPerfTestHelperLazy,
        ThreadUtils threadUtils, @Assisted Context context, @Assisted WebView webView, @Assisted String gatewaySn,
        @Assisted AppViewInterface appViewInterface) {
        super(context, webView, gatewaySn, appViewInterface);
        // controllerDelegateService is not a constructor parameter; it is set only by the later
        // field injection.
        this.bridgeDelegate = bridgeDelegate;
        this.restClientProvider = restClientProvider;
        this.phoneNetWorkSpeedObserver = phoneNetWorkSpeedObserver;
        this.iPerfTestHelperLazy = iPerfTestHelperLazy;
        this.threadUtils = threadUtils;
    }
}
