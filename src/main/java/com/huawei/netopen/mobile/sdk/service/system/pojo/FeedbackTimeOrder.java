/*
 * Sort order of feedback tickets, sent as "asc" or "desc" through getValue.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 工单时间排序，声明顺序即界面选项顺序
 */
public enum FeedbackTimeOrder {
    ASC("asc"),
    DESC("desc");

    private final String value;

    FeedbackTimeOrder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
