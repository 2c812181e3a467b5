/*
 * Exposes three methods to page script through the web bridge: one closes the quote screens, one
 * reads the stored template and one replaces it. Each answers through the CompletionHandler with a
 * JSON object whose errorCode is "0" and whose data key carries the payload. Template replies are
 * built from the single shared Template held by TemplateStore, so they show whatever was last
 * restored or saved.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.ifield.business.htmlshowtop.WebJsApi;
import com.huawei.netopen.ifield.business.htmlshowtop.WebHost;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;

import unnamed.Logger;

public class TemplateJsApi extends WebJsApi {
    private static final String TAG = "u";

    private static final String DATA_KEY = "data";

    private final QuoteActivity activity;

    public TemplateJsApi(WebHost host, QuoteActivity activity) {
        super(host);
        this.activity = activity;
    }

    private JSONObject successResult(Object data) {
        JSONObject json = new JSONObject();
        json.put("errorCode", "0");
        json.put(DATA_KEY, data);
        return json;
    }

    /**
     * Parses an already serialized string back into a fastjson array or object and places it under
     * data. If parsing throws JSONException, the reply still has errorCode "0" but no data key.
     */
    private JSONObject buildResult(String data, boolean isJsonArray) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", "0");
            Object resultData = isJsonArray ? FastJsonAdapter.parseArray(data) : FastJsonAdapter
                    .parseObject(data);
            json.put(DATA_KEY, resultData);
        } catch (JSONException e) {
            Logger.debug(TAG, "getResult JSONException");
        }
        return json;
    }

    @JavascriptInterface
    public void closePage(Object ignored, CompletionHandler handle) {
        activity.finishAllInstances();
        handle.complete(successResult(0));
    }

    @JavascriptInterface
    public void queryTemplate(Object ignored, CompletionHandler handle) {
        // Round-trips the shared template through a JSON string so the reply holds a JSON object
        // rather than the bean itself.
        handle.complete(buildResult(JSON.toJSONString(TemplateStore.getInstance().getTemplate()), false));
    }

    @JavascriptInterface
    public void setTemplate(Object template, CompletionHandler handle) {
        // The payload is copied by printing and reparsing it, so the store reads from a new
        // object. saveTemplate writes every Template field and clears any the payload omits; the
        // reply then reflects that result.
        JSONObject jsonObject = JSON.parseObject(((JSONObject) template).toString());
        TemplateStore.getInstance().saveTemplate(jsonObject);
        handle.complete(buildResult(JSON.toJSONString(TemplateStore.getInstance().getTemplate()), false));
    }

}
