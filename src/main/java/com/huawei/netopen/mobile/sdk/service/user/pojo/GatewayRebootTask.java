/*
 * A gateway reboot schedule of MAC, enable flag and cron string; Lombok builds toString, equals
 * and hashCode from all three.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class GatewayRebootTask {
    @Getter
    @Setter
    private String mac;

    @Setter
    private boolean enable;

    @Getter
    @Setter
    private String cron;

    public boolean isEnable() {
        return enable;
    }
}
