/*
 * Extends BaseResult with an integer state and a task id, read and written through Lombok getters
 * and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReplaceEdgeOntResult extends BaseResult {
    private int state;

    private String taskId;
}
