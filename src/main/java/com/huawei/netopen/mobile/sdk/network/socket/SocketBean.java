/*
 * Mutable holder of the connection settings that SocketClient reads; every value is a string, so
 * port and timeout are parsed later and must then be decimal integers.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

public class SocketBean {
    private String timeout;

    private String type;

    /**
     * Compared case-insensitively with TCP and UDP by SocketClient; any other value makes connect
     * report error -1 to the page.
     */
    private String mode;

    private String ip;

    private String port;

    public String getIp() {
        return ip;
    }

    public String getMode() {
        return mode;
    }

    public String getPort() {
        return port;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getType() {
        return type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setType(String type) {
        this.type = type;
    }
}
