/*
 * Account role with a string value and a lookup that falls back to FAMILY.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 账号角色
 */
public enum AcctRole {
    /**
     * 家庭用户
     */
    ACCT_ROLE_FAMILY("FAMILY");

    private String value;

    AcctRole(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * @param value 账号角色值
     * @return 同值的enum，若找不到，默认返回ACCT_ROLE_FAMILY
     */
    public static AcctRole createAcctRole(String value) {
        for (AcctRole role : AcctRole.values()) {
            // Case-insensitive, so "family" matches. With only one constant, every input, null
            // included, ends up as ACCT_ROLE_FAMILY.
            if (role.getValue().equalsIgnoreCase(value)) {
                return role;
            }
        }
        return ACCT_ROLE_FAMILY;
    }
}
