/*
 * Query parameters for user labels, adding a period and a time point to the fields inherited from
 * QueryLabelAuthParam.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserLabelQueryParam extends QueryLabelAuthParam {
    
    private Period period;
    
    private String timePoint;
    
    public UserLabelQueryParam() {
    }
    
    /**
     * Copies the period, serial number and ONT UUID from the filter. The serial number and UUID go
     * through the inherited setters; timePoint stays null until set separately.
     */
    public UserLabelQueryParam(UserLabelFilter userLabelFilter) {
        this.period = userLabelFilter.getPeriod();
        setSerialNumber(userLabelFilter.getSerialNumber());
        setOntUuid(userLabelFilter.getOntUuid());
    }
    
    /**
     * Because the name sits on the getter, serialization writes this value under the key
     * "time-point" rather than "timePoint".
     */
    @JSONField(name = "time-point")
    public String getTimePoint() {
        return timePoint;
    }
    
    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }
}
