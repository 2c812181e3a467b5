/*
 * Implements AppJSBridgeFactory by passing the four screen arguments to AppJSBridge_Factory, which
 * adds the injected services and runs field injection; create wraps this single implementation in
 * a provider that always returns the same object.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.webkit.WebView;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class AppJSBridgeFactory_Impl implements AppJSBridgeFactory {
    private final AppJSBridge_Factory delegateFactory;

    AppJSBridgeFactory_Impl(AppJSBridge_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public AppJSBridge create(Context context, WebView webView, String gatewaySn, AppViewInterface appViewInterface) {
        // Each call builds a separate bridge.
        return delegateFactory.get(context, webView, gatewaySn, appViewInterface);
    }

    public static Provider<AppJSBridgeFactory> create(AppJSBridge_Factory delegateFactory) {
        return InstanceFactory.create(new AppJSBridgeFactory_Impl(delegateFactory));
    }
}
