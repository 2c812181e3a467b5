/*
 * Adds the application's reply text to the common BaseResult fields, with Lombok getters and
 * setters.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关应用动作结果，result为应用返回的JSON字符串
 */
@Getter
@Setter
public class ApplicationDoActionResult extends BaseResult {
    private String result;
}
