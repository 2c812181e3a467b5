/*
 * Mutable holder for one speed test's context: network identity, the chosen server and test
 * parameters, and cell and signal readings. Every field is public, so the getters and setters are
 * optional routes to the same state. Strings start as "" and ints as 0. No setter checks its
 * argument, so passing null replaces the empty default with null.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

public class SpeedTestInfo {
    /**
     * ip through operator each have a matching getter and setter pair.
     */
    public String ip = "";

    public String isp = "";

    public String region = "";

    public String city = "";

    public String country = "";

    public String carrier = "";

    public String operator = "";

    /**
     * level, server, serverName, port, latency, pingCount, type, threadCount and token all have
     * both a getter and a setter, and every one of these setters stores the value unchecked.
     */
    public int level;

    public String server = "";

    public String serverName = "";

    /**
     * No range check is made, so a port outside 0 to 65535 is kept as given.
     */
    public int port;

    public int latency;

    public int pingCount;

    public int type;

    public int threadCount;

    /**
     * Defaults to "" like the other strings; nothing here reads or interprets its content.
     */
    public String token = "";

    /**
     * cellId through rssi have setters but no getters, so code reading them uses the public fields
     * directly.
     */
    public String cellId = "";

    public String arfcn = "";

    public String tac = "";

    public String baseStationId = "";

    public String localCellId = "";

    public String pci = "";

    public String mcc = "";

    public String mnc = "";

    /**
     * Kept separately from cellId; nothing here derives one value from the other.
     */
    public String cellIdDisplay = "";

    public String radioTechnology = "";

    /**
     * Defaults to 0, like the other ints, and the setter accepts any value.
     */
    public int networkType;

    /**
     * The four signal readings default to 0, so an unset reading cannot be told apart from one
     * stored as 0.
     */
    public int rsrp;

    public int rsrq;

    public int rssnr;

    public int rssi;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getIp() {
        return ip;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getOperator() {
        return operator;
    }

    public int getLevel() {
        return level;
    }

    public String getServer() {
        return server;
    }

    public String getServerName() {
        return serverName;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsp() {
        return isp;
    }

    public int getPort() {
        return port;
    }

    public int getLatency() {
        return latency;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setArfcn(String arfcn) {
        this.arfcn = arfcn;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public void setBaseStationId(String baseStationId) {
        this.baseStationId = baseStationId;
    }

    public void setLocalCellId(String localCellId) {
        this.localCellId = localCellId;
    }

    public void setPci(String pci) {
        this.pci = pci;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setCellIdDisplay(String cellIdDisplay) {
        this.cellIdDisplay = cellIdDisplay;
    }

    public void setRadioTechnology(String radioTechnology) {
        this.radioTechnology = radioTechnology;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setRsrp(int rsrp) {
        this.rsrp = rsrp;
    }

    public void setRsrq(int rsrq) {
        this.rsrq = rsrq;
    }

    public void setRssnr(int rssnr) {
        this.rssnr = rssnr;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
