/*
 * Serializable house layout: a list of structures, a bounding box as min and max Points, and
 * optional hand-drawn text.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 户型数据：结构列表及其外包矩形；手绘户型另存原始文本
 */
@Getter
@Setter
public class HouseData implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<StructureData> structureDataList;

    /**
     * Uses Point, so the bounds are in millimetres, unlike AreaInfo, which uses metres.
     */
    private Point minPoint;

    private Point maxPoint;

    private String manualHouseData;
}
