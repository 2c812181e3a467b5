/*
 * OntInfo is a mutable bean that describes one device with flags, identity and location strings,
 * usage figures and a timestamp. It has no logic, and the setters store values without any checks.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

public class OntInfo {

    /**
     * online and active are separate flags that are set independently; nothing in the class links
     * one to the other.
     */
    private boolean online;

    private String serialNumber;

    private String ip;

    private boolean active;

    private int userCount;

    private String location;

    private String version;

    private String status;

    private String name;

    /**
     * The timestamp is a long while the usage figures are ints, and none of these values is
     * checked against a range.
     */
    private long timeStamp;

    private String model;

    private int cpuUsage;

    private int memUsage;

    private int temperature;

    private int portCount;

    private String remark;

    /**
     * wlanType and supportWlan have getters, but this class offers no setters for them, so through
     * this API they read as null and false.
     */
    private String wlanType;

    private boolean supportWlan;

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPortCount() {
        return portCount;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getMemUsage() {
        return memUsage;
    }

    public int getCpuUsage() {
        return cpuUsage;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getLocation() {
        return location;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getIp() {
        return ip;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isOnline() {
        return online;
    }

    public String getWlanType() {
        return wlanType;
    }

    public boolean isSupportWlan() {
        return supportWlan;
    }

    public void setPortCount(int portCount) {
        this.portCount = portCount;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setMemUsage(int memUsage) {
        this.memUsage = memUsage;
    }

    public void setCpuUsage(int cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
