/*
 * Wraps a list of PowerData samples under the ontPower field.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OntPowerData
{
    private List<PowerData> ontPower;
}
