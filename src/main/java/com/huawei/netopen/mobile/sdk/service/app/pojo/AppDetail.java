/*
 * Plain holder for a plugin's developer, version, size and detail text, with Lombok accessors.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 插件详情，fileSize单位为字节
 */
@Getter
@Setter
public class AppDetail {
    private String developer;

    private String version;

    private long fileSize;

    private String detail;
}
