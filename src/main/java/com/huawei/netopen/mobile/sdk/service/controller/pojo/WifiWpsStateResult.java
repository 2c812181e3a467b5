/*
 * Query outcome that adds the WPS on/off state to the BaseResult members.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WifiWpsStateResult extends BaseResult {
    private WifiWpsState wpsStatus;
}
