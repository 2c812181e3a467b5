/*
 * Records one rectangle edit: its operation type, plus either the affected rectangles keyed by
 * index or an x and y offset.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class RectOperation {

    private RectOperationType operationType;

    private Map<Integer, SimulationRectHelper> itemMap = new HashMap<>();

    private float offsetX;

    private float offsetY;

    /**
     * The map starts with exactly one entry, and both offsets stay 0.
     */
    public RectOperation(RectOperationType operationType, int operationRectIndex, SimulationRectHelper simulationRectHelper) {
        this.operationType = operationType;
        itemMap.put(operationRectIndex, simulationRectHelper);
    }

    /**
     * itemMap stays empty but not null, so callers can read it without a null check.
     */
    public RectOperation(RectOperationType operationType, float offsetX, float offsetY) {
        this.operationType = operationType;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
