/*
 * Pairs an AP MAC with a list of port strings; Lombok generates the accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApStbModel {
    private String apMac;

    private List<String> stbPortList;
}
