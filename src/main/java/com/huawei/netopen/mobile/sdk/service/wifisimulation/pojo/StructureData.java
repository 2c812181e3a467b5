/*
 * One serializable element of a house plan with an id, a type and points. The name and direction
 * are optional extras, and direction takes one of eight door swings.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 户型结构（墙、门、窗、房间），点按顺序围成其外形
 */
@Getter
@Setter
public class StructureData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private StructureType type;

    private List<Point> points;

    private String roomName;

    private Direction direction;

    /**
     * 门的开向
     */
    public enum Direction {
        UP_LEFT, UP_RIGHT, DOWN_LEFT, DOWN_RIGHT, LEFT_UP, LEFT_DOWN, RIGHT_UP, RIGHT_DOWN
    }
}
