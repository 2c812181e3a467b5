/*
 * Pairs an error code with its description; @Data supplies accessors, equality and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UpdateSubnetResult {

    private String errCode;

    private String errDesc;
}
