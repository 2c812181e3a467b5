/*
 * Forwards each JavaScript console message from a WebView to Logger.info with its source and line
 * number, then returns the base class result so default handling still applies.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.huawei.netopen.common.util.Logger;

public class HwWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.info("chrominum", consoleMessage.message() + " , source: " + consoleMessage.sourceId() + " (" + consoleMessage.lineNumber() + ")");
        return super.onConsoleMessage(consoleMessage);
    }

}
