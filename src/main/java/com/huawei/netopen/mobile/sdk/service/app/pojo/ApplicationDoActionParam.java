/*
 * Names the application, service and action to call on the gateway; no field is checked here, so
 * parameters must already be JSON text.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关应用动作参数，parameters为JSON字符串
 */
@Getter
@Setter
public class ApplicationDoActionParam {
    private String applicationName;

    private String serviceName;

    private String action;

    private String parameters;
}
