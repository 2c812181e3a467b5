/*
 * Holds a snapshot of the connected WiFi link's radio, address and speed values as public fields
 * with getter and setter pairs, plus frequency-band checks. Numeric fields start at UNKNOWN_INT
 * (Integer.MIN_VALUE) and strings start empty, so a reader can tell an unset value from a measured
 * one. signalLevel instead starts at 0, and the booleans start at false.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

import androidx.annotation.NonNull;

/**
 * 记录当前连接的WiFi信息
 */
public class DataWifiInfo {
    /**
     * 未知类型int
     */
    public static final int UNKNOWN_INT = Integer.MIN_VALUE;

    /**
     * 未知类型字符串
     */
    public static final String UNKNOWN_NAME = "Unknown Name";

    public int rssi = UNKNOWN_INT;

    /**
     * Read by is24G and is5G. Left at UNKNOWN_INT, it makes both checks return false because it
     * lies below both ranges.
     */
    public int frequency = UNKNOWN_INT;

    public boolean wifi = false;

    public boolean supports5GHzBand = false;

    /**
     * Starts at 0 rather than UNKNOWN_INT, so an unset level reads the same as a measured level of
     * 0.
     */
    public int signalLevel = 0;

    public String ssid = "";

    public String bssid = "";

    public int channelId = UNKNOWN_INT;

    public int channelWidthInt = UNKNOWN_INT;

    public String gateway = "";

    public String mask = "";

    public String dns = "";

    public String localIp = "";

    public String localMac = "";

    public int linkSpeed = UNKNOWN_INT;

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(final int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(final String ssid) {
        this.ssid = ssid;
    }

    /**
     * Same value as getSsid, which is empty until setSsid is called.
     */
    public String getWiFiName() {
        return getSsid();
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public void set5GHzBandSupported(boolean supports) {
        supports5GHzBand = supports;
    }

    public boolean is5GHzBandSupported() {
        return supports5GHzBand;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelWidthInt() {
        return channelWidthInt;
    }

    public void setChannelWidthInt(int channelWidthInt) {
        this.channelWidthInt = channelWidthInt;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getLocalMac() {
        return localMac;
    }

    public void setLocalMac(String localMac) {
        this.localMac = localMac;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    /**
     * Both bounds are exclusive: 5180 gives true, while 4900 and 5900 give false. It is static, so
     * a raw frequency can be tested without an instance.
     */
    public static boolean freqIs5G(int freq) {
        return freq > 4900 && freq < 5900;
    }

    /**
     * Both bounds are exclusive: 2412 gives true, while 2400 and 2500 give false.
     */
    public boolean is24G() {
        return frequency > 2400 && frequency < 2500;
    }

    public boolean is5G() {
        return freqIs5G(frequency);
    }

    @NonNull
    @Override
    public String toString() {
        // Gives Object's default text, not the field values.
        return super.toString();
    }
}
