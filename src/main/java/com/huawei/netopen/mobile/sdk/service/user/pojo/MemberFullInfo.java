package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 成员完整信息
 */
public class MemberFullInfo extends MemberInfo {
}
