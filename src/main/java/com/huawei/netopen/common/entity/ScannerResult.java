package com.huawei.netopen.common.entity;

import com.huawei.netopen.common.util.Logger;

import lombok.Generated;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds scanned content and its format name as plain strings. Both start null and are not checked.
 */
public class ScannerResult {

    private String content;

    private String format;

    @Generated
    public String getContent() {
        return content;
    }

    @Generated
    public String getFormat() {
        return format;
    }

    @Generated
    public void setContent(String content) {
        this.content = content;
    }

    @Generated
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * The result as a page reads it: {"content", "format"}.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            json.put("format", format);
        } catch (JSONException e) {
            Logger.error(ScannerResult.class.getName(), "toJSONObject failed");
        }
        return json;
    }
}
