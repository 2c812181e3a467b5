package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

/**
 * Kinds of edit kept on the drawing view's undo and redo stacks.
 */
public enum RectOperationType {
    ADD,
    DELETE,
    CHANGE,
    CHANGE_TYPE,
    SCALE
}
