/*
 * An SDK task result extended with an integer type tag for use as a list item. The converting
 * constructor copies the SDK object's fields and sets the tag to 1000. copyWithoutImageInfo
 * duplicates the same fields and the current tag but leaves image info unset, so the copy can be
 * handled without carrying the image data.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

public class SimulationTaskResultRecyclerItem extends SimulationTaskResult {

    private static final long serialVersionUID = -310655143612422225L;

    /**
     * Stays 0 when the no-arg constructor is used; only the converting constructor sets 1000.
     */
    private int type;

    public SimulationTaskResultRecyclerItem() {
    }

    public SimulationTaskResultRecyclerItem(SimulationTaskResult simulationTaskResult) {
        setTaskId(simulationTaskResult.getTaskId());
        setApNum(simulationTaskResult.getApNum());
        setArea(simulationTaskResult.getArea());
        setRoomNum(simulationTaskResult.getRoomNum());
        setHallNum(simulationTaskResult.getHallNum());
        setHouseUid(simulationTaskResult.getHouseUid());
        setImageInfo(simulationTaskResult.getImageInfo());
        setName(simulationTaskResult.getName());
        setOntNum(simulationTaskResult.getOntNum());
        setHouseType(simulationTaskResult.getHouseType());
        type = 1000;
    }

    /**
     * 复制一份不含ImageInfo的对象
     */
    public SimulationTaskResultRecyclerItem copyWithoutImageInfo() {
        // Starts from the no-arg constructor, so image info keeps its default. The tag, which that
        // constructor leaves at 0, is copied explicitly from this item.
        SimulationTaskResultRecyclerItem simulationTaskResultRecyclerItem = new SimulationTaskResultRecyclerItem();
        simulationTaskResultRecyclerItem.setTaskId(this.getTaskId());
        simulationTaskResultRecyclerItem.setApNum(this.getApNum());
        simulationTaskResultRecyclerItem.setArea(this.getArea());
        simulationTaskResultRecyclerItem.setRoomNum(this.getRoomNum());
        simulationTaskResultRecyclerItem.setHallNum(this.getHallNum());
        simulationTaskResultRecyclerItem.setHouseUid(this.getHouseUid());
        simulationTaskResultRecyclerItem.setName(this.getName());
        simulationTaskResultRecyclerItem.setOntNum(this.getOntNum());
        simulationTaskResultRecyclerItem.setHouseType(this.getHouseType());
        simulationTaskResultRecyclerItem.setType(this.type);
        return simulationTaskResultRecyclerItem;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
