/*
 * Describes one replacement task with old and new MAC, an integer state and a creation time;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ReplaceEdgeOntInfo {

    private String taskId;

    private String oldMac;

    private String newMac;

    private int state;

    private long createTime;
}
