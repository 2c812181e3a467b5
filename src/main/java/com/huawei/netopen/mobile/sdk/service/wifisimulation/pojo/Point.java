/*
 * Serializable integer point in millimetres. Lombok adds a no-arg and an all-args constructor; for
 * example, new Point(1000, 2500) is 1 m by 2.5 m.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 户型中的点，单位毫米
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Point implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Integers, so precision is 1 mm.
     */
    private int pointX;

    private int pointY;
}
