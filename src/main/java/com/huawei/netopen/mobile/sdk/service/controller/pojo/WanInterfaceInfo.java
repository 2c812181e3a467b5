/*
 * Holds a WAN interface's connection type as an enum whose constants each carry a string form.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WanInterfaceInfo {
    private ConnectionType connectionType;

    @Getter
    public enum ConnectionType{
        IP_ROUTED("IP_Routed"),
        IP_BRIDGED("IP_Bridged"),
        PPPOE_BRIDGED("PPPoE_Bridged"),
        PPPOE_ROUTED("PPPoE_Routed");
        String value;
        ConnectionType(String value) {
            this.value = value;
        }
    }
}
