package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.webkit.WebView;

import dagger.assisted.AssistedFactory;

/**
 * Creates an AppJSBridge for a page shown by the SDK.
 */
@AssistedFactory
public interface AppJSBridgeFactory {
    AppJSBridge create(Context context, WebView webView, String gatewaySn, AppViewInterface appViewInterface);
}
