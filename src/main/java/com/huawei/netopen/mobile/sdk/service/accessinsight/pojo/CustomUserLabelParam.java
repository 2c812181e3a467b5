/*
 * Extends UserLabelQueryParam with a list of UserLabel entries and a version string.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CustomUserLabelParam extends UserLabelQueryParam
{
    private List<UserLabel> userLabels;
    
    private String version;
}
