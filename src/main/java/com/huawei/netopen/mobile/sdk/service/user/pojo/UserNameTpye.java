package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 用户名类型
 */
public enum UserNameTpye {
}
