package com.huawei.netopen.ifield.plugin;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;

/**
 * Actions on a web view page.
 */
public interface WebPageActions {
    /**
     * Open the given url
     *
     * @param url of the page to be opened
     */
    void openUrl(String url);

    /**
     * Set the style of top bar
     *
     * @param color the color of bar
     * @param visible if visible
     */
    void setBarStyle(String color, boolean visible);

    /**
     * Refresh the page of web view
     */
    void refresh();

    /**
     * Close the web view page
     */
    void closePage();

    /**
     * Select a picture
     *
     * @param completionHandler handler with picture
     */
    void selectPicture(CompletionHandler<JSONObject> completionHandler);
}
