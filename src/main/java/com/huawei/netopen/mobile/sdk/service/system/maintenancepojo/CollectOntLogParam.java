/*
 * Input for ONT log collection: the gateway MAC and a list of AP MACs.
 */
package com.huawei.netopen.mobile.sdk.service.system.maintenancepojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * ONT日志收集参数：网关MAC和要一并收集的AP MAC
 */
@Getter
@Setter
public class CollectOntLogParam {
    private String mac;

    /**
     * Null until set.
     */
    private List<String> apMacList;
}
