/*
 * Serializes an HTTP download test result into a fastjson object for the cloud, under the keys
 * total-time, rate and file-size, using values held by the HttpResult parent; the rate is cut to
 * one decimal place first.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * HTTP下载测试结果
 *
 */
public class HttpDownloadResult extends HttpResult implements ICloudJSONObject {

    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("total-time", totalTime);
            // Locale.ROOT fixes the decimal separator as a dot, so Float.valueOf can parse the
            // text on any device locale; for example, 12.345 formats to "12.3" and is stored as
            // 12.3f.
            jsonObject.put("rate", Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(rate)));
            jsonObject.put("file-size", fileSize);
        } catch (JSONException ex) {
            Logger.error(HttpDownloadResult.class.getName(), "HttpGetResult is fail");
        }
        return jsonObject;
    }
}
