package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 验证码类型
 */
public enum VerifyCodeType {
    /**
     * The code is the string value, not the ordinal. CHECK_USER_BIND_EMAIL has ordinal 3 but sends
     * "5".
     */
    REGISTER_BY_ACCOUNT("1"),      //通过用户名注册
    FIND_PASSWORD_BY_PHONE("2"),   //通过手机号找回登录密码
    FIND_PASSWORD_BY_EMAIL("3"),   //通过邮箱找回密码
    LOGIN_BY_PHONE("4"),           //通过手机号验证码登录
    CHECK_USER_BIND_EMAIL("5"),    //绑定邮箱校验
    CHECK_USER_BIND_PHONE("6"),    //绑定手机号校验
    RESET_PASSWORD_BY_ADMIN_PASSOWRD("7"), //通过管理密码找回登录密码
    DISMISS_FAMILY("8"),            //解散家庭
    FIND_MANAGE_PASSWORD_BY_PHONE("9"),  //通过手机号找回管理密码
    TRANSFER_ADMIN_RIGHTS("10"),    //转移管理员权限校验
    FIND_PASSWORD_BY_ACCOUNT("12"),    //通过账号找回密码
    REGISTER_BY_PHONE("13"),        //通过手机号注册
    REGISTER_BY_EMAIL("14"),        //通过邮箱注册
    TRANSFER_ADMIN_RIGHTS_WITH_EMAIL("16"); //邮箱转移管理员权限校验

    /**
     * Codes are sparse. "11" and "15" have no constant, so a lookup by value can find
     * nothing.
     */
    private String value;

    VerifyCodeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
