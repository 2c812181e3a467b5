/*
 * One app function with its use count and its Chinese and English text; @Data adds accessors,
 * equals, hashCode and toString.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import lombok.Data;

@Data
public class AppFunctionEntity {
    /**
     * 应用功能
     */
    private String function;
    /**
     * 使用次数
     */
    private int useTimes;
    /**
     * 中文
     */
    private String resZh;
    /**
     * 英文
     */
    private String resEn;
    /**
     * 业务模式
     */
    private String scene;
}
