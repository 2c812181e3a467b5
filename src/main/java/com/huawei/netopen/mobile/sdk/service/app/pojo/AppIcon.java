/*
 * Pairs an app id with its icon; Lombok supplies both getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 插件图标，imageString为Base64编码的图片
 */
@Getter
@Setter
public class AppIcon {
    private String appId;

    private String imageString;
}
