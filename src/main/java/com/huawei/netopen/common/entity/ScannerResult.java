package com.huawei.netopen.common.entity;

import lombok.Generated;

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
}
