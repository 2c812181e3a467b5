/*
 * Groups three strings, time, i18n and category, with Lombok getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NorthBoundUserLabelSPec
{
    private String time;
    
    private String i18n;
    
    private String category;
}
