/*
 * Mutable record of identifiers for one access user; Lombok generates a getter and setter for
 * every field, and all values are strings.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AccessUserInfo
{
    
    public AccessUserInfo()
    {
        // Explicit no-argument constructor that does nothing beyond the Object constructor.
        super();
    }
    
    private String userUuid;
    
    private String ontName;
    
    private String smartMac;
    
    private String sn;
    
    private String sourceObjType;
    
    private String sourceObjects;
    
    private String sourceObjUuid;
    
    private String commonUuid;
    
}
