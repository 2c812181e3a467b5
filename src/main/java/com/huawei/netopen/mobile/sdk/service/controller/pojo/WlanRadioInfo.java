/*
 * Carries the settings and statistics of one WLAN radio and maps them to JSON keys such as "MAC"
 * and "Channel" through fastjson JSONField annotations on its accessors. Three enum fields each
 * have two accessor pairs: the enum-typed pair is hidden from JSON, while a string or int pair
 * under the JSON name converts through the enum's getValue and its create factory. writeToParcel
 * and the parcel constructor copy the other fields in one fixed order; acsModeType, channelWidth
 * and ssidList are not among them, so an unparcelled copy keeps their defaults of null, null and
 * an empty list.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PolicyGroup.SsidInfo;

import java.util.ArrayList;
import java.util.List;

public class WlanRadioInfo implements Parcelable {

    /**
     * ACS模式
     */
    private AcsMode acsModeType;

    /**
     * 当前信道宽度
     */
    private CurrentChannelWidth channelWidth;

    /**
     * 在用信道列表
     */
    private List<String> channelsInUseList = new ArrayList<>();

    /**
     * SSID 列表
     */
    private List<SsidInfo> ssidList = new ArrayList<>();
    /**
     * MAC地址
     */
    private String mac;

    /**
     * 设备名称
     */
    private String devName;


    /**
     * 无线网络开关
     */
    private boolean enable;

    /**
     * 标准
     */
    private String standard;

    /**
     * 信道值
     */
    private int channel;

    /**
     * 自动获取当前信道
     */
    private boolean autoChannelEnable;

    /**
     * 在用信道
     */
    private String channelsInUse;

    /**
     * 射频发射功率
     */
    private String transmitPower;

    /**
     * 带宽
     */
    private String frequencyWidth;

    /**
     * 环境噪底
     */
    private String noise;

    /**
     * 干扰百分比
     */
    private String interferencePercent;

    /**
     * 空闲百分比
     */
    private String idlePercent;

    /**
     * 接收包数
     */
    private String recvPackets;

    /**
     * 发送包数
     */
    private String sendPackets;

    /**
     * 信标帧（Beacon Frame）信息统计
     */
    private String beaconFails;

    /**
     * 射频类型
     */
    private WlanRadioType wlanRadioType;


    /**
     * 设备类型
     */
    private String mDeviceType;

    public WlanRadioInfo() {}

    /**
     * Reads in exactly the order writeToParcel writes; Parcel values carry no names, so adding a
     * field on one side only misaligns every read after it.
     */
    protected WlanRadioInfo(Parcel in) {
        mac = in.readString();
        devName = in.readString();
        enable = in.readByte() != 0;
        standard = in.readString();
        channel = in.readInt();
        autoChannelEnable = in.readByte() != 0;
        channelsInUse = in.readString();
        // createStringArrayList returns a new list, or null when a null list was written,
        // replacing the empty list set by the field initializer.
        channelsInUseList = in.createStringArrayList();
        transmitPower = in.readString();
        frequencyWidth = in.readString();
        noise = in.readString();
        interferencePercent = in.readString();
        idlePercent = in.readString();
        recvPackets = in.readString();
        sendPackets = in.readString();
        beaconFails = in.readString();
        // -1 marks a missing radio type
        int radioTypeIndex = in.readInt();
        // Turns the stored ordinal back into a constant, for example a written 1 gives
        // WlanRadioType.values()[1]; this ties the parcel to the enum's declaration order, so
        // writer and reader must see the same constant order.
        wlanRadioType = radioTypeIndex < 0 ? null : WlanRadioType.values()[radioTypeIndex];
        mDeviceType = in.readString();
    }

    public static final Creator<WlanRadioInfo> CREATOR = new Creator<WlanRadioInfo>() {
        @Override
        public WlanRadioInfo createFromParcel(Parcel in) {
            return new WlanRadioInfo(in);
        }

        @Override
        public WlanRadioInfo[] newArray(int size) {
            return new WlanRadioInfo[size];
        }
    };

    /**
     * Hidden from JSON so the enum object itself never appears; getAcsMode supplies the "AcsMode"
     * key instead.
     */
    @JSONField(serialize = false)
    public AcsMode getAcsModeType() {
        return acsModeType;
    }

    @JSONField(name = "AcsMode")
    public String getAcsMode() {
        // An empty string stands in for an unset mode, so the key is written as a string even when
        // no mode is set.
        return acsModeType != null ? acsModeType.getValue() : "";
    }

    @JSONField(serialize = false)
    public CurrentChannelWidth getChannelWidth() {
        return channelWidth;
    }

    @JSONField(name = "CurrentChannelWidth")
    public int getCurrentChannelWidth() {
        // An unset width serializes as 0 rather than null.
        return channelWidth != null ? channelWidth.getValue() : 0;
    }

    public List<SsidInfo> getSsidList() {
        return ssidList;
    }

    @JSONField(name = "MAC")
    public String getMac() {
        return mac;
    }

    @JSONField(name = "DevName")
    public String getDevName() {
        return devName;
    }

    @JSONField(name = "Enable")
    public boolean isEnable() {
        return enable;
    }

    @JSONField(name = "Standard")
    public String getStandard() {
        return standard;
    }

    @JSONField(name = "Channel")
    public int getChannel() {
        return channel;
    }

    @JSONField(name = "AutoChannelEnable")
    public boolean isAutoChannelEnable() {
        return autoChannelEnable;
    }

    public String getChannelsInUse() {
        return channelsInUse;
    }

    /**
     * The "ChannelsInUse" JSON key is bound to this list; the separate channelsInUse string
     * carries no JSONField name of its own.
     */
    @JSONField(name = "ChannelsInUse")
    public List<String> getChannelsInUseList() {
        return channelsInUseList;
    }

    @JSONField(name = "TransmitPower")
    public String getTransmitPower() {
        return transmitPower;
    }

    @JSONField(name = "FrequencyWidth")
    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    @JSONField(name = "Noise")
    public String getNoise() {
        return noise;
    }

    @JSONField(name = "InterferencePercent")
    public String getInterferencePercent() {
        return interferencePercent;
    }

    @JSONField(name = "IdlePercent")
    public String getIdlePercent() {
        return idlePercent;
    }

    @JSONField(name = "RecvPackets")
    public String getRecvPackets() {
        return recvPackets;
    }

    @JSONField(name = "SendPackets")
    public String getSendPackets() {
        return sendPackets;
    }

    @JSONField(name = "BeaconFails")
    public String getBeaconFails() {
        return beaconFails;
    }

    @JSONField(serialize = false)
    public WlanRadioType getWlanRadioType() {
        return wlanRadioType;
    }

    @JSONField(name = "RadioType")
    public String getRadioType() {
        // Returns the enum's wire value, or an empty string when no radio type is set.
        return wlanRadioType != null ? wlanRadioType.getValue() : "";
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    /**
     * deserialize = false stops fastjson from treating this enum setter as a JSON property;
     * incoming "AcsMode" text goes through setAcsMode instead.
     */
    @JSONField(deserialize = false)
    public void setAcsModeType(AcsMode acsModeType) {
        this.acsModeType = acsModeType;
    }

    @JSONField(name = "AcsMode")
    public void setAcsMode(String acsMode) {
        // Parsing is left to AcsMode.createAcsMode, so what an unknown string yields depends on
        // that factory.
        this.acsModeType = AcsMode.createAcsMode(acsMode);
    }

    @JSONField(deserialize = false)
    public void setChannelWidth(CurrentChannelWidth channelWidth) {
        this.channelWidth = channelWidth;
    }

    @JSONField(name = "CurrentChannelWidth")
    public void setCurrentChannelWidth(int channelWidth) {
        // Converts the JSON int through CurrentChannelWidth.createCurrentChannelWidth, the
        // counterpart of the getValue call in getCurrentChannelWidth.
        this.channelWidth = CurrentChannelWidth.createCurrentChannelWidth(channelWidth);
    }

    /**
     * Stores the given list reference as is, so a caller that keeps the list can still change it.
     */
    public void setSsidList(List<SsidInfo> ssidList) {
        this.ssidList = ssidList;
    }

    @JSONField(name = "MAC")
    public void setMac(String mac) {
        this.mac = mac;
    }

    @JSONField(name = "DevName")
    public void setDevName(String devName) {
        this.devName = devName;
    }

    @JSONField(name = "Enable")
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @JSONField(name = "Standard")
    public void setStandard(String standard) {
        this.standard = standard;
    }

    @JSONField(name = "Channel")
    public void setChannel(int channel) {
        this.channel = channel;
    }

    @JSONField(name = "AutoChannelEnable")
    public void setAutoChannelEnable(boolean autoChannelEnable) {
        this.autoChannelEnable = autoChannelEnable;
    }

    public void setChannelsInUse(String channelsInUse) {
        this.channelsInUse = channelsInUse;
    }

    @JSONField(name = "ChannelsInUse")
    public void setChannelsInUseList(List<String> channelsInUseList) {
        this.channelsInUseList = channelsInUseList;
    }

    @JSONField(name = "TransmitPower")
    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    @JSONField(name = "FrequencyWidth")
    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    @JSONField(name = "Noise")
    public void setNoise(String noise) {
        this.noise = noise;
    }

    @JSONField(name = "InterferencePercent")
    public void setInterferencePercent(String interferencePercent) {
        this.interferencePercent = interferencePercent;
    }

    @JSONField(name = "IdlePercent")
    public void setIdlePercent(String idlePercent) {
        this.idlePercent = idlePercent;
    }

    @JSONField(name = "RecvPackets")
    public void setRecvPackets(String recvPackets) {
        this.recvPackets = recvPackets;
    }

    @JSONField(name = "SendPackets")
    public void setSendPackets(String sendPackets) {
        this.sendPackets = sendPackets;
    }

    @JSONField(name = "BeaconFails")
    public void setBeaconFails(String beaconFails) {
        this.beaconFails = beaconFails;
    }

    @JSONField(deserialize = false)
    public void setWlanRadioType(WlanRadioType wlanRadioType) {
        this.wlanRadioType = wlanRadioType;
    }

    @JSONField(name = "RadioType")
    public void setRadioType(String radioType) {
        // Parses the "RadioType" text with WlanRadioType.createRadioType; getRadioType writes it
        // back out through getValue.
        this.wlanRadioType = WlanRadioType.createRadioType(radioType);
    }

    public void setDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(devName);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(standard);
        dest.writeInt(channel);
        dest.writeByte((byte) (autoChannelEnable ? 1 : 0));
        dest.writeString(channelsInUse);
        // writeStringList marks a null list so that createStringArrayList on the reading side
        // returns null again.
        dest.writeStringList(channelsInUseList);
        dest.writeString(transmitPower);
        dest.writeString(frequencyWidth);
        dest.writeString(noise);
        dest.writeString(interferencePercent);
        dest.writeString(idlePercent);
        dest.writeString(recvPackets);
        dest.writeString(sendPackets);
        dest.writeString(beaconFails);
        // -1 stands for null because an ordinal is never negative; the reader checks for it before
        // indexing values().
        dest.writeInt(wlanRadioType == null ? -1 : wlanRadioType.ordinal());
        dest.writeString(mDeviceType);
    }
}
