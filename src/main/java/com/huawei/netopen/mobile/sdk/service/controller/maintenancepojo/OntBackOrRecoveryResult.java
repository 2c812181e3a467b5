/*
 * Adds a status string to the fields inherited from BaseResult, with Lombok getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OntBackOrRecoveryResult extends BaseResult {

    private String status;
}
