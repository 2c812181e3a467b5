package com.huawei.netopen.common.entity;

import lombok.h;

/**
 * Holds scanned content and its format name as plain strings. Both start null and are not checked.
 */
public class ScannerResult {

    private String content;

    private String format;

    @h
    public String getContent() {
        return content;
    }

    @h
    public String getFormat() {
        return format;
    }

    @h
    public void setContent(String content) {
        this.content = content;
    }

    @h
    public void setFormat(String format) {
        this.format = format;
    }
}
