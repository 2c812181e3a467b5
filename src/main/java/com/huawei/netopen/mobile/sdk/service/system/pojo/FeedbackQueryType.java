/*
 * Feedback ticket filter whose getValue gives the lowercase wire string.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 工单查询类型
 */
public enum FeedbackQueryType {
    /**
     * UNSOLVED is sent as "unsolved".
     */
    UNSOLVED("unsolved"),
    SOLVED("solved");

    private final String value;

    FeedbackQueryType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
