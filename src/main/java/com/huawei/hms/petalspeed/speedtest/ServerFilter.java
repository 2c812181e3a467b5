/*
 * Holds an array of server type codes, stored and returned as the same array reference.
 */
package com.huawei.hms.petalspeed.speedtest;

/**
 * 服务器过滤器
 *
 */
public class ServerFilter {
    // 服务器类型
    public int[] serverTypes;

    public int[] getServerTypes() {
        return serverTypes;
    }

    public void setServerTypes(int[] serverTypes) {
        this.serverTypes = serverTypes;
    }
}
