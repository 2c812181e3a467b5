/*
 * Adds a MAC and a reward time string to the fields inherited from BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SetRewardTimeResult extends BaseResult {
    private String mac;
    private String rewardTime;
}
