package com.huawei.netopen.ifield.business.htmlshowtop;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;

public interface WebHost {
    void setStatusBarStyle(String color, boolean state);

    void openPage(String pluginName);

    String getCurrentUrl();

    void reloadPage();

    void openWebsiteWithTitle(String url, String title);

    void openWebsite(String url);

    String getThemeColor();

    void navigateBack();

    void loadJsonResult(CompletionHandler<JSONObject> handlerBack);

    void openDevicePage(String mac, String type);

    void loadJsonData(CompletionHandler<JSONObject> handlerBack);

    void onJsNotify();

    void finishLoading();
}
