package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

/**
 * 升级进度结果
 */
@Getter
@Setter
public class UpgradeAppResult extends InstallAppResult {
}
