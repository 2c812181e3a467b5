/*
 * Parameter object carrying a domain string and an integer modifyPreconfig value, with Lombok
 * accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SetPublicIpAddrParam {

    private String domain;

    private int modifyPreconfig;

}
