/*
 * Type that declares no fields or methods of its own.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public class WebPwdAndWifiInfo {
}
