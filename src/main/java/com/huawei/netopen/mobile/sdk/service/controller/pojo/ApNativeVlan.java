/*
 * Maps one VLAN number to a list of port strings; @Data supplies accessors, equality and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * ApNativeVlan
 */
@Data
@ToString
public class ApNativeVlan {

    private int vlan;

    private List<String> portList;
}
