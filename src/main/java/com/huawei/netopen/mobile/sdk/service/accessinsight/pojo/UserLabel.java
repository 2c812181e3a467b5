/*
 * Label record extending NorthBoundUserLabelSPec, with Lombok generating accessors for each field.
 * It pairs a label name and value with their source and time point.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserLabel extends NorthBoundUserLabelSPec {
    
    private String labelName;
    
    private String labelValue;
    
    private String source;
    
    private String sourceObjType;
    
    private String sourceObjUuid;
    
    private String sourceObject;
    
    private long timePoint;
    
    private int visibility;
    
    public UserLabel() {
    }
    
    /**
     * Fills only the name, value and source. The other fields keep their defaults: null strings,
     * timePoint 0 and visibility 0.
     */
    public UserLabel(String labelName, String labelValue, String source) {
        this.labelName = labelName;
        this.labelValue = labelValue;
        this.source = source;
    }
}
