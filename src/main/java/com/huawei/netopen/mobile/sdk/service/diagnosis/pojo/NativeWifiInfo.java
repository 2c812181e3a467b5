/*
 * Holds a snapshot of the current Wi-Fi link (security method, SSID, BSSID, protocol version,
 * channel, signal strength and its quality grade, link speed, band, and the IP, gateway, mask and
 * DNS addresses) and moves it through three formats. It can be rebuilt from a camelCase JSON
 * object or from an Android Parcel, and written back to the same Parcel layout, the same camelCase
 * keys, or a hyphenated cloud key set. The quality grade is stored on its own field and is not
 * recomputed from signalStrength anywhere in this class, so whoever fills signalStrength must also
 * set the matching grade.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import org.apache.commons.lang3.StringUtils;

/**
 * 网络诊断优化，获取当前Wifi信息请求参数
 *
 */
public class NativeWifiInfo implements Parcelable, IJSONObject, ICloudJSONObject {
    /**
     * Lower bounds in dBm for the quality grades, from strongest to weakest; a reading equal to a
     * bound belongs to the better grade.
     */
    private static final int RSSI_67 = -67;
    private static final int RSSI_70 = -70;
    private static final int RSSI_80 = -80;
    private static final int RSSI_90 = -90;

    /**
     * 枚举值：信号强度属性，GOOD:高，NORMAL:中，POOR:低，VERYPOOR:非常低，UNUSABLE:无
     */
    public enum SignalStrengthQuality {
        /**
         * Constants run from worst to best. Their exact names are what the JSON constructor's
         * valueOf must match, so renaming one stops older JSON text from parsing.
         */
        UNUSABLE, VERY_POOR, POOR, NORMAL, GOOD;

        /**
         * 获取Wifi质量
         *
         * @param rssi 接收的信号电平
         */
        public static SignalStrengthQuality getWifiQuality(int rssi) {
            if (rssi >= RSSI_67) {
                return GOOD;
            } else if (rssi >= RSSI_70) {
                return NORMAL;
            } else if (rssi >= RSSI_80) {
                return POOR;
            } else if (rssi >= RSSI_90) {
                return VERY_POOR;
            } else {
                return UNUSABLE;
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one side must
     * be added at the same position in the other, or every later value is read from the wrong
     * slot.
     */
    public static final Parcelable.Creator<NativeWifiInfo> CREATOR =
        new Parcelable.Creator<NativeWifiInfo>() {

            @Override
            public NativeWifiInfo createFromParcel(Parcel source) {
                NativeWifiInfo info = new NativeWifiInfo();
                info.setWifiSecurityMethod(source.readString());
                info.setSsid(source.readString());
                info.setBssid(source.readString());
                info.setWifiProtocolVersion(source.readString());
                info.setChannel(source.readInt());
                info.setSignalStrength(source.readInt());
                // readValue restores what writeValue stored, including null, so an unset grade
                // comes back as null rather than throwing; the class loader lets the enum class be
                // resolved.
                info.setSignalStrengthQuality((NativeWifiInfo.SignalStrengthQuality)
                    source.readValue(NativeWifiInfo.SignalStrengthQuality.class.getClassLoader()));
                info.setLinkedSpeed(source.readInt());
                // Read with readValue for the same reason as the grade, so a null band survives
                // the round trip.
                info.setWifiFrequencyBand((WifiFrequencyBand) source
                    .readValue(WifiFrequencyBand.class.getClassLoader()));
                info.setIp(source.readString());
                info.setGateway(source.readString());
                info.setSubnetMask(source.readString());
                info.setDns1(source.readString());
                info.setDns2(source.readString());
                return info;
            }

            @Override
            public NativeWifiInfo[] newArray(int size) {
                return new NativeWifiInfo[size];
            }
        };

    /**
     * WIFI协议版本
     */
    private String wifiProtocolVersion;

    /**
     * WIFI加密方式
     */
    private String wifiSecurityMethod;

    /**
     * 连接的AP的名称
     */
    private String ssid;

    /**
     * 连接的AP的bssid
     */
    private String bssid;

    /**
     * WIFI通道号
     */
    private int channel;

    /**
     * WIFI信号强度(单位:dBm)
     */
    private int signalStrength;

    /**
     * 信号强度属性
     */
    private SignalStrengthQuality signalStrengthQuality;

    /**
     * WIFI协商速率(单位:Mbps)
     */
    private int linkedSpeed;

    /**
     * WIFI频带
     */
    private WifiFrequencyBand wifiFrequencyBand;

    /**
     * 连接的AP的IP地址
     */
    private String ip;

    /**
     * 连接的AP的网关地址
     */
    private String gateway;

    /**
     * 连接的AP的子网掩码
     */
    private String subnetMask;

    /**
     * 连接的AP的主DNS服务器
     */
    private String dns1;

    /**
     * 连接的AP的备用DNS服务器
     */
    private String dns2;

    public NativeWifiInfo() {

    }

    /**
     * Fills fields from camelCase keys. fastjson's getIntValue yields 0 for an absent key, so
     * missing channel, signal strength or link speed become 0, not -1 or null. A null jsonObject
     * fails with NullPointerException no later than the channel read.
     */
    public NativeWifiInfo(JSONObject jsonObject) {
        this.wifiSecurityMethod = JsonUtil.optString(jsonObject, "wifiSecurityMethod");
        this.ssid = JsonUtil.optString(jsonObject, "ssid");
        this.bssid = JsonUtil.optString(jsonObject, "bssid");
        this.wifiProtocolVersion = JsonUtil.optString(jsonObject, "wifiProtocolVersion");
        this.channel = jsonObject.getIntValue("channel");
        this.signalStrength = jsonObject.getIntValue("signalStrength");
        String tmpStr = JsonUtil.optString(jsonObject, "signalStrengthQuality");
        // valueOf runs only when StringUtils.isNotEmpty accepts the text, and otherwise the enum field stays null.
        // A name that matches no constant throws IllegalArgumentException out of the constructor.
        if (StringUtils.isNotEmpty(tmpStr)) {
            this.signalStrengthQuality = SignalStrengthQuality.valueOf(tmpStr);
        }
        this.linkedSpeed = jsonObject.getIntValue("linkedSpeed");
        tmpStr = JsonUtil.optString(jsonObject, "wifiFrequencyBand");
        // The band follows the same rule as the grade: blank text leaves it null, and an unknown
        // name throws from valueOf.
        if (StringUtils.isNotEmpty(tmpStr)) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(tmpStr);
        }
        this.ip = JsonUtil.optString(jsonObject, "ip");
        this.gateway = JsonUtil.optString(jsonObject, "gateway");
        this.subnetMask = JsonUtil.optString(jsonObject, "subnetMask");
        this.dns1 = JsonUtil.optString(jsonObject, "dns1");
        this.dns2 = JsonUtil.optString(jsonObject, "dns2");
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public String getDns1() {
        return dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public String getGateway() {
        return gateway;
    }

    public String getIp() {
        return ip;
    }

    public int getLinkedSpeed() {
        return linkedSpeed;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public NativeWifiInfo.SignalStrengthQuality getSignalStrengthQuality() {
        return signalStrengthQuality;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }

    public String getWifiProtocolVersion() {
        return wifiProtocolVersion;
    }

    public String getWifiSecurityMethod() {
        return wifiSecurityMethod;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLinkedSpeed(int linkedSpeed) {
        this.linkedSpeed = linkedSpeed;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSignalStrengthQuality(SignalStrengthQuality signalStrengthQuality) {
        this.signalStrengthQuality = signalStrengthQuality;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    public void setWifiProtocolVersion(String wifiProtocolVersion) {
        this.wifiProtocolVersion = wifiProtocolVersion;
    }

    public void setWifiSecurityMethod(String wifiSecurityMethod) {
        this.wifiSecurityMethod = wifiSecurityMethod;
    }

    /**
     * Emits the same fourteen fields as toJSONObject but under hyphenated keys, some renamed (the
     * SSID goes under "ssid-name" and the BSSID under "bss-id"). The JSON constructor does not
     * read these keys, so this output cannot be fed back into it. Enum fields are put as the enum
     * objects themselves.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifi-security-method", this.wifiSecurityMethod);
        jsonObject.put("bss-id", this.bssid);
        jsonObject.put("linked-speed", this.linkedSpeed);
        jsonObject.put("gateway", this.gateway);
        jsonObject.put("signal-strength", this.signalStrength);
        jsonObject.put("wifi-protocol-version", this.wifiProtocolVersion);
        jsonObject.put("ssid-name", this.ssid);
        jsonObject.put("ip", this.ip);
        jsonObject.put("signal-strength-quality", this.signalStrengthQuality);
        jsonObject.put("dns1", this.dns1);
        jsonObject.put("dns2", this.dns2);
        jsonObject.put("wifi-frequency-band", this.wifiFrequencyBand);
        jsonObject.put("channel", this.channel);
        jsonObject.put("subnet-mask", this.subnetMask);
        return jsonObject;
    }

    /**
     * 生成json对象
     */
    @Override
    public JSONObject toJSONObject() {
        // Uses the same camelCase keys the JSON constructor reads, one entry per field.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifiSecurityMethod", this.wifiSecurityMethod);
        jsonObject.put("ssid", this.ssid);
        jsonObject.put("bssid", this.bssid);
        jsonObject.put("wifiProtocolVersion", this.wifiProtocolVersion);
        jsonObject.put("channel", this.channel);
        jsonObject.put("signalStrength", this.signalStrength);
        jsonObject.put("signalStrengthQuality", this.signalStrengthQuality);
        jsonObject.put("linkedSpeed", this.linkedSpeed);
        jsonObject.put("wifiFrequencyBand", this.wifiFrequencyBand);
        jsonObject.put("ip", this.ip);
        jsonObject.put("gateway", this.gateway);
        jsonObject.put("subnetMask", this.subnetMask);
        jsonObject.put("dns1", this.dns1);
        jsonObject.put("dns2", this.dns2);
        return jsonObject;
    }

    /**
     * Writes in the order CREATOR reads; flags is not consulted. writeString accepts null and
     * readString returns it as null, so unset strings survive.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wifiSecurityMethod);
        dest.writeString(this.ssid);
        dest.writeString(this.bssid);
        dest.writeString(this.wifiProtocolVersion);
        dest.writeInt(this.channel);
        dest.writeInt(this.signalStrength);
        // writeValue rather than a string or int write keeps a null grade distinguishable on the
        // reading side.
        dest.writeValue(this.signalStrengthQuality);
        dest.writeInt(this.linkedSpeed);
        dest.writeValue(this.wifiFrequencyBand);
        dest.writeString(this.ip);
        dest.writeString(this.gateway);
        dest.writeString(this.subnetMask);
        dest.writeString(this.dns1);
        dest.writeString(this.dns2);
    }
}
