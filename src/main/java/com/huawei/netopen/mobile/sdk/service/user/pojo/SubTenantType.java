/*
 * Lists the two sub-tenant filters for a list query, each carrying the string code ("0" or "1")
 * that getValue supplies for the request.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 子租户列表类型
 * @see QueryMaintainAgentListParam
 *
 */
public enum SubTenantType {
    
    /**
     * 全部子租户
     */
    ALL("0"),
    /**
     * 已授权的子租户
     */
    AUTHORISED("1");
    
    private String value;
    
    private SubTenantType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return this.value;
    }
    
}
