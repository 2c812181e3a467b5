/*
 * Callbacks a web page host activity offers the script bridge: status bar styling, opening
 * plugins, websites and device pages, reading the URL and theme color, reloading, going back,
 * fetching data and ending a page.
 */
package com.huawei.netopen.ifield.business.htmlshowtop;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;

public interface WebHost {
    void setBarStyle(String color, boolean state);

    void openPlugin(String pluginName);

    String getUrl();

    void reloadPage();

    void openWebsiteWithTitle(String url, String title);

    void openWebsite(String url);

    String getThemeColor();

    void goBack();

    void fetchPluginData(CompletionHandler<JSONObject> handlerBack);

    void openDevicePage(String mac, String type);

    void fetchJsonData(CompletionHandler<JSONObject> handlerBack);

    void refreshStatus();

    void finishPage();
}
