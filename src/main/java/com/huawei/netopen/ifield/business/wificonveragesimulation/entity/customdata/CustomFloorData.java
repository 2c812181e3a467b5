/*
 * Lombok data holder for a custom floor: its name, a float area and a list of structure data that
 * starts empty.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StructureData;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CustomFloorData {
    private String customHouseName;

    private float houseArea;

    List<StructureData> structureDataList = new ArrayList<>();
}
