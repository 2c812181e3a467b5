/*
 * Maps string codes to a two-valued URL filter policy, where only an exact match of the WHITE_LIST
 * code selects it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 描述 : url 过滤策略
 */
public enum UrlFilterPolicy {
    /**
     * url白名单
     */
    WHITE_LIST("1"),
    /**
     * url 黑名单
     */
    BLACK_LIST("0");

    private String value;

    private UrlFilterPolicy(String value) {
        this.value = value;
    }

    public static UrlFilterPolicy createUrlFilterPolicy(String value) {
        UrlFilterPolicy urlUrlFilterPolicy = UrlFilterPolicy.WHITE_LIST;
        // Any other input, whether null, "0" or "01", falls to BLACK_LIST.
        if (!urlUrlFilterPolicy.getValue().equals(value)) {
            urlUrlFilterPolicy = UrlFilterPolicy.BLACK_LIST;
        }

        return urlUrlFilterPolicy;
    }

    public String getValue() {
        return value;
    }
}
