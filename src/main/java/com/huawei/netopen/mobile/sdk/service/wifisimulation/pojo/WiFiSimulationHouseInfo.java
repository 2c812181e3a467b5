/*
 * A preset house as it is listed: uid, name, area and image info.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 预置户型信息
 */
@Getter
@Setter
public class WiFiSimulationHouseInfo {
    private String uid;

    private String name;

    private int area;

    private String imageInfo;
}
