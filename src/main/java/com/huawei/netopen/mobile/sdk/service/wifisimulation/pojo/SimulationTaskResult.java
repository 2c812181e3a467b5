/*
 * One serializable history record: the task id and name, the house uid and type, the area, counts
 * of rooms, halls, ONTs and APs, and the image info.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 仿真历史记录
 */
@Getter
@Setter
public class SimulationTaskResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String taskId;

    private String name;

    private String houseUid;

    private String houseType;

    private int area;

    private int roomNum;

    private int hallNum;

    private int ontNum;

    private int apNum;

    private String imageInfo;
}
