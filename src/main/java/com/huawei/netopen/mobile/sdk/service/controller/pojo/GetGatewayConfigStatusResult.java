/*
 * Holds a gateway configuration status typed as GatewayConfigStatus. For fastjson it exposes the
 * status as the string property "InitConfigStatus", converting in both directions through that
 * pair of methods.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取网关配置状态
 */
public class GetGatewayConfigStatusResult {
    /**
     * 网关配置状态
     */
    private GatewayConfigStatus configStatus;

    public GatewayConfigStatus getConfigStatus() {
        return this.configStatus;
    }

    @JSONField(name = "InitConfigStatus")
    public String getInitConfigStatus() {
        // A null status is sent to JSON as an empty string rather than left out or sent as null.
        return this.configStatus != null ? this.configStatus.getValue() : "";
    }

    public void setConfigStatus(GatewayConfigStatus configStatus) {
        this.configStatus = configStatus;
    }

    @JSONField(name = "InitConfigStatus")
    public void setInitConfigStatus(String configStatus) {
        // The raw JSON string is turned into the typed status by
        // GatewayConfigStatus.createGatewayConfigStatus, so what a given string becomes depends on
        // that factory.
        this.configStatus = GatewayConfigStatus.createGatewayConfigStatus(configStatus);
    }

}
