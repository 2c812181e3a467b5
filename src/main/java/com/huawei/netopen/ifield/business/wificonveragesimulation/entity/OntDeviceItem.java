package com.huawei.netopen.ifield.business.wificonveragesimulation.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * A gateway (ONT) or AP model that can be placed in a coverage simulation.
 */
@Data
public class OntDeviceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceName;

    private String drawableName;

    private boolean ont;

    private String score;

    private boolean selected;
}
