/*
 * Describes a discovered home gateway by its identifiers, account, model, AP identifiers and
 * online state. The nested EState turns a state string into a constant, and it treats anything
 * unrecognised as offline.
 */
package com.huawei.netopen.mobile.sdk.service.gateway.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 查找到的家庭网关
 */
@Getter
@Setter
public class GatewayDevice {
    private String mac;

    private String sn;

    private String pppoeAccount;

    private String manageType;

    private String memoName;

    private String model;

    private String apMac;

    private String apSn;

    /**
     * Set by the caller; createState is one way to get it from a string.
     */
    private EState state;

    /**
     * 网关状态
     */
    public enum EState {
        ONLINE("ONLINE"),
        OFFLINE("OFFLINE");

        private final String name;

        EState(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * @param name 状态名
         * @return 同名状态，找不到时为OFFLINE
         */
        public static EState createState(String name) {
            // Only a case-insensitive "ONLINE" gives ONLINE. Any other string, including null and
            // "unknown", gives OFFLINE, because equalsIgnoreCase(null) is false.
            return ONLINE.name.equalsIgnoreCase(name) ? ONLINE : OFFLINE;
        }
    }
}
