/*
 * Groups the PortMapping entries of one WAN connection under that connection's name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PortMappingInfo {
    private String wanName;

    private List<PortMapping> portMappingList;
}
