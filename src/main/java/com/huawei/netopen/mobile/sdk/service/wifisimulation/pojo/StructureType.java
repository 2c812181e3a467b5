/*
 * The five kinds of element a StructureData can hold.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

/**
 * 户型结构类型
 */
public enum StructureType {
    BEARINGWALL, NONBEARINGWALL, DOOR, WINDOW, ROOM
}
