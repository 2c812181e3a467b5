/*
 * Names the two tenant kinds and maps the string code from an interface response to one of them.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 租户类型相关信息
 * 
 */
public enum TenantType {
    
    /**
     * 代维租户
     */
    MSP("MSP"),
    /**
     * 非代维租户(自维)
     */
    ISP("ISP");
    
    private String value;
    
    private TenantType(String value) {
        this.value = value;
    }
    
    public final String getValue() {
        return this.value;
    }
    
    /**
     * @param value 接口返回的用于区分租户类型
     * @return 同值的enum，若找不到，默认返回ISP
     */
    public static TenantType createTenantType(String value) {
        // ISP is the fallback. The match ignores case, so "msp" gives MSP, while null, an empty
        // string or an unknown code such as "X" leaves ISP.
        TenantType tenantType = TenantType.ISP;
        for (TenantType type : TenantType.values()) {
            if (type.getValue().equalsIgnoreCase(value)) {
                tenantType = type;
                break;
            }
        }
        return tenantType;
    }
}
