/*
 * Describes one neighbouring Wi-Fi network seen during diagnosis (band, SSID, BSSID, channel, RSSI
 * and its percentage, protocol version, a same-frequency flag and the frequency) and converts it
 * between a Parcel, camelCase JSON and a cloud JSON form. The camelCase output and the JSON
 * constructor share the same nine keys. The cloud output carries only band, SSID, BSSID, channel,
 * RSSI and protocol version, leaving out rssiPercent, sameFrequency and frequency. The Parcel
 * layout is shared by CREATOR and writeToParcel and must change in both together.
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
 * 网络诊断优化，WIFI干扰源
 *
 */
public class NeighborInterferenceSource implements Parcelable, IJSONObject, ICloudJSONObject {
    /**
     * Reads in the exact order writeToParcel writes: band, SSID, BSSID, channel, RSSI, RSSI
     * percent, protocol, same-frequency flag, frequency.
     */
    public static final Parcelable.Creator<NeighborInterferenceSource> CREATOR =
        new Parcelable.Creator<NeighborInterferenceSource>() {

            @Override
            public NeighborInterferenceSource createFromParcel(Parcel source) {
                NeighborInterferenceSource interferenceSource = new NeighborInterferenceSource();
                interferenceSource.setWifiFrequencyBand((WifiFrequencyBand) source
                    .readValue(WifiFrequencyBand.class.getClassLoader()));
                interferenceSource.setSsidName(source.readString());
                interferenceSource.setBssId(source.readString());
                interferenceSource.setChannel(source.readInt());
                interferenceSource.setRssi(source.readInt());
                interferenceSource.setRssiPercent(source.readInt());
                interferenceSource.setWifiProtocolVersion(source.readString());
                // writeToParcel boxes the primitive flag into a Boolean through writeValue, so
                // readValue returns a non-null Boolean here and the cast unboxes it; this read
                // must stay readValue to match the type tag the writer stored.
                interferenceSource.setSameFrequency((boolean) source.readValue(Boolean.class.getClassLoader()));
                interferenceSource.setFrequency(source.readInt());
                return interferenceSource;
            }

            @Override
            public NeighborInterferenceSource[] newArray(int size) {
                return new NeighborInterferenceSource[size];
            }
        };

    /**
     * 邻居WIFI频段
     */
    private WifiFrequencyBand wifiFrequencyBand;

    /**
     * 邻居WIFI的SSID
     */
    private String ssidName;

    /**
     * 邻居WIFI的MAC地址
     */
    private String bssid;

    /**
     * 邻居网络的信道
     */
    private int channel;

    /**
     * 邻居WIFI信号强度
     */
    private int rssi;

    /**
     * 邻居WIFI信号强度百分比
     */
    private int rssiPercent;

    /**
     * 协议版本
     */
    private String wifiProtocolVersion;

    /**
     * 是否同频
     */
    private boolean sameFrequency;

    /**
     * 频率
     */
    private int frequency;

    public NeighborInterferenceSource() {

    }

    /**
     * Absent numeric keys become 0 and an absent sameFrequency becomes false, because fastjson's
     * getIntValue and getBooleanValue default that way. A null jsonObject fails with
     * NullPointerException by the channel read at the latest.
     */
    public NeighborInterferenceSource(JSONObject jsonObject) {
        String tmpStr = JsonUtil.optString(jsonObject, "wifiFrequencyBand");
        // When StringUtils.isNotEmpty rejects the text, the band stays null. An unrecognised band name makes
        // valueOf throw IllegalArgumentException.
        if (StringUtils.isNotEmpty(tmpStr)) {
            this.wifiFrequencyBand = WifiFrequencyBand.valueOf(tmpStr);
        }
        this.ssidName = JsonUtil.optString(jsonObject, "ssidName");
        this.bssid = JsonUtil.optString(jsonObject, "bssid");
        this.channel = jsonObject.getIntValue("channel");
        this.rssi = jsonObject.getIntValue("rssi");
        this.wifiProtocolVersion = JsonUtil.optString(jsonObject, "wifiProtocolVersion");
        this.sameFrequency = jsonObject.getBooleanValue("sameFrequency");
        this.frequency = jsonObject.getIntValue("frequency");
        this.rssiPercent = jsonObject.getIntValue("rssiPercent");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Accessor names use "BssId" while the field and JSON key use "bssid"; CREATOR depends on
     * setBssId by this spelling.
     */
    public String getBssId() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getRssi() {
        return rssi;
    }

    public int getRssiPercent() {
        return rssiPercent;
    }

    public String getSsidName() {
        return ssidName;
    }

    public WifiFrequencyBand getWifiFrequencyBand() {
        return wifiFrequencyBand;
    }

    public String getWifiProtocolVersion() {
        return wifiProtocolVersion;
    }

    public boolean isSameFrequency() {
        return sameFrequency;
    }

    public void setBssId(String bssId) {
        this.bssid = bssId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setRssiPercent(int rssiPercent) {
        this.rssiPercent = rssiPercent;
    }

    public void setSameFrequency(boolean sameFrequency) {
        this.sameFrequency = sameFrequency;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public void setWifiFrequencyBand(WifiFrequencyBand wifiFrequencyBand) {
        this.wifiFrequencyBand = wifiFrequencyBand;
    }

    public void setWifiProtocolVersion(String wifiProtocolVersion) {
        this.wifiProtocolVersion = wifiProtocolVersion;
    }

    /**
     * Only six fields go to the cloud form; a neighbour rebuilt from it would lose rssiPercent,
     * sameFrequency and frequency.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifi-frequency-band", this.wifiFrequencyBand);
        jsonObject.put("ssid-name", this.ssidName);
        jsonObject.put("bss-id", this.bssid);
        jsonObject.put("channel", this.channel);
        jsonObject.put("rssi", this.rssi);
        jsonObject.put("wifi-protocol-version", this.wifiProtocolVersion);
        return jsonObject;
    }

    /**
     * 生成json对象
     */
    @Override
    public JSONObject toJSONObject() {
        // Writes all nine fields under the keys the JSON constructor reads.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wifiFrequencyBand", this.wifiFrequencyBand);
        jsonObject.put("ssidName", this.ssidName);
        jsonObject.put("bssid", this.bssid);
        jsonObject.put("channel", this.channel);
        jsonObject.put("rssi", this.rssi);
        jsonObject.put("wifiProtocolVersion", this.wifiProtocolVersion);
        jsonObject.put("sameFrequency", this.sameFrequency);
        jsonObject.put("frequency", this.frequency);
        jsonObject.put("rssiPercent", this.rssiPercent);
        return jsonObject;
    }

    /**
     * Order must mirror CREATOR. The band uses writeValue so null survives, and the flag uses
     * writeValue, which is why the reader unboxes it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.wifiFrequencyBand);
        dest.writeString(this.ssidName);
        dest.writeString(this.bssid);
        dest.writeInt(this.channel);
        dest.writeInt(this.rssi);
        dest.writeInt(this.rssiPercent);
        dest.writeString(this.wifiProtocolVersion);
        dest.writeValue(this.sameFrequency);
        dest.writeInt(this.frequency);
    }
}
