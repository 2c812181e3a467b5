/*
 * Lombok data holder pairing a rectangle side location with a solid-line flag.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.entity.customdata;

import lombok.Data;

@Data
public class EditRectLineType {

    RectLineLocationType rectLineLocationType;

    boolean solidLine;
}
