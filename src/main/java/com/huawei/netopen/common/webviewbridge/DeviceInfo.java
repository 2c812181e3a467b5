/*
 * Serializable bean describing one network device as the bridge sees it; Lombok generates
 * accessors for the fields, and the online flag also has a setter that takes a string.
 */
package com.huawei.netopen.common.webviewbridge;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter

public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Getter
    private String sn;

    @Getter
    private String mac = "";

    @Getter
    private String name = "";

    @Getter
    private String ip;

    @Getter
    private String type;

    @Getter
    private String model;

    @Getter
    private String icon;

    @Getter
    private boolean online;

    @Getter
    private String onlineTime;

    @Getter
    private String connectInterface;

    @Getter
    private String speedupState;

    @Getter
    private String powerLevel;

    @Getter
    private String apMac = "";

    private String networkSpeed;

    private String oui;

    private String vendor;

    private String primaryHardwareType;

    private String oSName;

    private String oSProprietary;

    public DeviceInfo() {
    }

    /**
     * Maps "1" to true and "0" to false; any other value, null included, leaves the flag as it
     * was, so a new instance stays false.
     */
    public void setOnline(String online) {
        if ("1".equals(online)) {
            this.online = true;
        } else if ("0".equals(online)) {
            this.online = false;
        }
    }
}
