/*
 * Serializable point with Lombok accessors and touched and enabled flags. RectLineModel builds
 * corner points with touch set to false and sorts points along a side by x or y.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import java.io.Serializable;

import lombok.Data;

@Data
public class SplitPointModel implements Serializable {

    private static final long serialVersionUID = 7545595593192519559L;

    private float pointX;
    private float pointY;
    private boolean isTouch;
    private boolean isEnable;

    public SplitPointModel() {
    }

    public SplitPointModel(float pointX, float pointY, boolean isTouch, boolean isEnable) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.isTouch = isTouch;
        this.isEnable = isEnable;
    }
}
