package com.huawei.netopen.mobile.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView plugin pages run in: scripts and local files allowed, the app's bridge exposed to
 * them as "AppJSBridge", and key presses offered to the bridge first.
 */
public class HwWebView extends WebView {
    private static final String BRIDGE_NAME = "AppJSBridge";

    private KeyPressedListener keyPressedListener;

    public HwWebView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJavascriptInterface(Object bridge) {
        addJavascriptInterface(bridge, BRIDGE_NAME);
    }

    public void setKeyPressedListener(KeyPressedListener keyPressedListener) {
        this.keyPressedListener = keyPressedListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyPressedListener != null && event.getAction() == KeyEvent.ACTION_UP
                && keyPressedListener.onKeyPressed(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Takes a key press before the page; true when it has handled it.
     */
    public interface KeyPressedListener {
        boolean onKeyPressed(KeyEvent event);
    }
}
