/*
 * One statistics row holding identifiers, an int poorQuality, long timePoint and avgInterval
 * values, and several strings, with jsonData kept as an unparsed string.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserQualityStatistics
{
    private String delimiters;

    private String ontUuid;

    private String pppoeAccount;

    private String onu;

    private int poorQuality;

    private String repairAdvices;

    private String rootCauses;

    private String userLabels;

    private long timePoint;

    private long avgInterval;

    private String appMainType;

    private String jsonData;
}
