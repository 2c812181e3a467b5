package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

/**
 * Which edge of a rectangle a line lies on.
 */
public enum RectLineLocationType {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
