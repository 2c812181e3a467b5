package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

/**
 * How a rectangle's edge is drawn: a solid wall or no line at all.
 */
public enum RectLineType {
    SOLID,
    NO_LINE
}
