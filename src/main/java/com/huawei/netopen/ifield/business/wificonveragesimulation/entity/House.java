/*
 * Serializable house record whose accessors, equals, hashCode and toString come from Lombok; it is
 * built empty or from an SDK house info.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.WiFiSimulationHouseInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class House implements Serializable {

    private static final long serialVersionUID = -662553986009660649L;

    private String id;
    private String name;
    private String type;
    private String area;
    private String imageInfo;
    private String address;
    private int ontNum;
    private int apNum;

    public House() {
    }

    /**
     * Copies only the uid, the area (as text via String.valueOf) and the image info. Name, type,
     * address and both counts stay null or zero.
     */
    public House(WiFiSimulationHouseInfo houseInfo) {
        this.id = houseInfo.getUid();
        this.area = String.valueOf(houseInfo.getArea());
        this.imageInfo = houseInfo.getImageInfo();
    }
}
