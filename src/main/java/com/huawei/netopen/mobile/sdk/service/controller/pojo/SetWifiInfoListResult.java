/*
 * Extends BaseResult with two lists that split SSID indexes into successes and failures.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SetWifiInfoListResult extends BaseResult {
    /**
     * Both lists start empty rather than null, so callers can iterate over them or add to them
     * before any setter runs; a setter can still replace them with null.
     */
    private List<SetWifiInfoSuccessInfo> successList = new ArrayList<>();
    private List<SetWifiInfoFailInfo> failList = new ArrayList<>();
}
