/*
 * Holds a gateway's system status on top of the strings inherited from SystemAdditionalInfo:
 * versions, product class, MAC, GPON serial, uplink mode, WAN and LAN addresses, running time, CPU
 * and memory figures, band and capability strings, and connection and registration state. fastjson
 * maps it through @JSONField names and paired getters and setters where JSON keys differ from
 * field names. It also crosses Android Parcels, where the base class's five strings come first and
 * this class's fields follow in a fixed order. supportedRadioOptimize is a bit field read by three
 * isSupport methods.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.common.util.CommonUtil;

import lombok.Getter;
import lombok.Setter;

/**
 * 系统信息
 */
public class SystemInfo extends SystemAdditionalInfo implements Parcelable {

    /**
     * 自动调优标志位的右移位数
     */
    private static final int BIT_MOVE_RIGHT_LENGTH = 2;

    /**
     * 软件版本
     */
    private String swVersion;
    /**
     * 硬件版本
     */
    private String hdVersion;
    private String productClass;
    private String mac;
    /**
     * Binds the JSON key "GPONSN" to this field, whose own name would not match that key.
     */
    @JSONField(name = "GPONSN")
    private String gponSn;
    /**
     * Stored as an enum, but exposed to JSON as a string through getUpLink and setUpLink, both
     * bound to the key "UPLink".
     */
    private UpLinkMode upLink;
    private String wanIPAddr;
    private long sysDuration;
    private int cpuPercent;
    private int memPercent;
    private String lanIPAddr;
    private String devName;
    private String wiFiBands;
    private String okcCapability;
    private String standardCapability;
    /**
     * 设备连接状态
     */
    private String platConnStatus;
    /**
     * 注册失败原因
     */
    private String connFailReason;
    /**
     * 设备注册状态
     */
    private String initConfigStatus;
    /**
     * 设备别名
     */
    private String devAliasName;

    /**
     * 设备支持的调优类型，实际使用：<br>
     * 自动调优，右移2位后等于1<br>
     * 无线场景调优，取第2bit位<br>
     * 无线频谱调优，取第1bit位<br>
     */
    private int supportedRadioOptimize;


    /**
     * eSight封装参数
     */
    @JSONField(name = "addParameter")
    @Setter
    @Getter
    private ESightOntParameter eSightOntParameter;

    /**
     * 当前设备机型标识
     */
    @JSONField(name = "MachineItem")
    @Setter
    @Getter
    private String ontMachineItem;

    /**
     * super(in) must run first because the base class's five strings sit at the front of the
     * Parcel. The reads below then follow writeToParcel's order exactly, from swVersion to
     * ontMachineItem.
     */
    protected SystemInfo(Parcel in) {
        super(in);
        this.swVersion = in.readString();
        this.hdVersion = in.readString();
        this.productClass = in.readString();
        this.mac = in.readString();
        this.gponSn = in.readString();
        // Read with readValue and UpLinkMode's class loader to match writeValue in writeToParcel,
        // so a null mode comes back null.
        this.upLink = (UpLinkMode) in.readValue(UpLinkMode.class.getClassLoader());
        this.wanIPAddr = in.readString();
        // Each read must use the same width as its write: sysDuration is a long, and the two
        // percentages are ints. Mixing these up would misread every later field in the parcel.
        this.sysDuration = in.readLong();
        this.cpuPercent = in.readInt();
        this.memPercent = in.readInt();
        this.lanIPAddr = in.readString();
        this.devName = in.readString();
        this.wiFiBands = in.readString();
        this.okcCapability = in.readString();
        this.standardCapability = in.readString();
        this.platConnStatus = in.readString();
        this.connFailReason = in.readString();
        this.initConfigStatus = in.readString();
        this.ontMachineItem = in.readString();
    }

    public SystemInfo() {
    }

    public String getConnFailReason() {
        return connFailReason;
    }

    public int getCpuPercent() {
        return cpuPercent;
    }

    public String getDevAliasName() {
        return devAliasName;
    }

    public String getDevName() {
        return devName;
    }

    public String getGponSn() {
        return gponSn;
    }

    public String getHdVersion() {
        return hdVersion;
    }

    public String getInitConfigStatus() {
        return initConfigStatus;
    }

    public String getLanIPAddr() {
        // Returns the stored address after passing it through
        // CommonUtil.checkAndParseFullIpv6WithoutZero, not the raw field. writeToParcel and
        // toString use the raw lanIPAddr.
        return CommonUtil.checkAndParseFullIpv6WithoutZero(lanIPAddr);
    }

    /**
     * The getter writes the JSON key "mac", while setMAC reads the key "MAC".
     */
    @JSONField(name = "mac")
    public String getMAC() {
        return mac;
    }

    public int getMemPercent() {
        return memPercent;
    }

    public String getOkcCapability() {
        return okcCapability;
    }

    public String getPlatConnStatus() {
        return platConnStatus;
    }

    public String getProductClass() {
        return productClass;
    }

    public String getStandardCapability() {
        return standardCapability;
    }

    /**
     * 路由是否支持自动调优<br>.
     *
     * @return 支持返回true
     */
    public boolean isSupportAutoOptimize() {
        // Needs bit 2 set and every higher bit clear. For example, 4 (binary 100) and 5 (101) both
        // shift to 1, giving true; 8 (1000) shifts to 2, giving false; and -1 shifts to -1, giving
        // false.
        return (supportedRadioOptimize >> BIT_MOVE_RIGHT_LENGTH) == 1;
    }

    /**
     * 路由是否支持射频调优<br>.
     *
     * @return 支持返回true
     */
    public boolean isSupportRadioFrequencyOptimize() {
        // Tests bit 0: 5 (binary 101) & 1 is 1, giving true, while 6 (110) & 1 is 0, giving false.
        return (supportedRadioOptimize & 1) == 1;
    }

    /**
     * 路由是否支持场景调优<br>.
     *
     * @return 支持返回true
     */
    public boolean isSupportScenarioOptimize() {
        // Tests bit 1: 6 (binary 110) >> 1 is 3, and 3 & 1 is 1, giving true; 5 (101) >> 1 is 2,
        // and 2 & 1 is 0, giving false.
        return ((supportedRadioOptimize >> 1) & 1) == 1;
    }

    public int getSupportedRadioOptimize() {
        return supportedRadioOptimize;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public long getSysDuration() {
        return sysDuration;
    }

    /**
     * Never returns null from its own code. When no mode is set, it returns UpLinkMode.UNKNOWN's
     * value, and that string is what JSON output shows under "UPLink".
     */
    @JSONField(name = "UPLink")
    public String getUpLink() {
        String value = UpLinkMode.UNKNOWN.getValue();
        if (null != upLink) {
            value = upLink.getValue();
        }
        return value;
    }

    /**
     * Returns the raw enum, which can be null, unlike getUpLink.
     */
    public UpLinkMode getUpLinkMode() {
        return upLink;
    }

    public String getWanIPAddr() {
        // Like getLanIPAddr, it returns the converted address, while writeToParcel and toString
        // keep the raw wanIPAddr.
        return CommonUtil.checkAndParseFullIpv6WithoutZero(wanIPAddr);
    }

    public String getWiFiBands() {
        return wiFiBands;
    }

    public void setConnFailReason(String connFailReason) {
        this.connFailReason = connFailReason;
    }

    public void setCpuPercent(int cpuPercent) {
        this.cpuPercent = cpuPercent;
    }

    public void setDevAliasName(String devAliasName) {
        this.devAliasName = devAliasName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setGponSn(String gponSn) {
        this.gponSn = gponSn;
    }

    public void setHdVersion(String hdVersion) {
        this.hdVersion = hdVersion;
    }

    public void setInitConfigStatus(String initConfigStatus) {
        this.initConfigStatus = initConfigStatus;
    }

    public void setLanIPAddr(String lanIPAddr) {
        this.lanIPAddr = lanIPAddr;
    }

    /**
     * JSON input under the key "MAC" lands here, while the getter writes "mac".
     */
    @JSONField(name = "MAC")
    public void setMAC(String macAddress) {
        this.mac = macAddress;
    }

    public void setMemPercent(int memPercent) {
        this.memPercent = memPercent;
    }

    public void setOkcCapability(String okcCapability) {
        this.okcCapability = okcCapability;
    }

    public void setPlatConnStatus(String platConnStatus) {
        this.platConnStatus = platConnStatus;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    public void setStandardCapability(String standardCapability) {
        this.standardCapability = standardCapability;
    }

    public void setSupportedRadioOptimize(int supportedRadioOptimize) {
        this.supportedRadioOptimize = supportedRadioOptimize;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public void setSysDuration(long sysDuration) {
        this.sysDuration = sysDuration;
    }

    @JSONField(name = "UPLink")
    public void setUpLink(String upLink) {
        // Converts the JSON string with UpLinkMode.createUpLinkMode. setUpLinkMode instead stores
        // an enum directly.
        this.upLink = UpLinkMode.createUpLinkMode(upLink);
    }

    public void setUpLinkMode(UpLinkMode upLink) {
        this.upLink = upLink;
    }

    public void setWanIPAddr(String wanIPAddr) {
        this.wanIPAddr = wanIPAddr;
    }

    public void setWiFiBands(String wiFiBands) {
        this.wiFiBands = wiFiBands;
    }

    @Override
    public String toString() {
        // Prints the raw lanIPAddr and wanIPAddr, not the converted values the getters return. The
        // inherited fields and ontMachineItem are read through their getters.
        return "SystemInfo{" + "swVersion='" + swVersion + '\'' + ", hdVersion='" + hdVersion + '\'' + ", productClass='"
                + productClass + '\'' + ", mac='" + mac + '\'' + ", gponSn='" + gponSn + '\'' + ", upLink=" + upLink
                + ", wanIPAddr='" + wanIPAddr + '\'' + ", sysDuration=" + sysDuration + ", cpuPercent=" + cpuPercent
                + ", memPercent=" + memPercent + ", lanIPAddr='" + lanIPAddr + '\'' + ", devName='" + devName + '\''
                + ", wiFiBands='" + wiFiBands + '\'' + ", okcCapability='" + okcCapability + '\'' + ", standardCapability='"
                + standardCapability + '\'' + ", platConnStatus='" + platConnStatus + '\'' + ", connFailReason='"
                + connFailReason + '\'' + ", initConfigStatus='" + initConfigStatus + '\'' + ", lastOfflineReason='"
                + this.getLastOfflineReason() + '\'' + ", lastResetReason='" + this.getLastResetReason() + '\''
                + ", lastResetTerminal='" + this.getLastResetTerminal() + '\'' + ", timeZoneOffset='" + this.getTimeZoneOffset()
                + '\'' + ", supportedUniPorts='" + this.getSupportedUniPorts() + '\'' + ", ontMachineItem='" + this.getOntMachineItem() + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base strings must go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.swVersion);
        dest.writeString(this.hdVersion);
        dest.writeString(this.productClass);
        dest.writeString(this.mac);
        dest.writeString(this.gponSn);
        // writeValue pairs with readValue in the Parcel constructor and also handles a null
        // upLink.
        dest.writeValue(this.upLink);
        dest.writeString(this.wanIPAddr);
        dest.writeLong(this.sysDuration);
        dest.writeInt(this.cpuPercent);
        dest.writeInt(this.memPercent);
        dest.writeString(this.lanIPAddr);
        dest.writeString(this.devName);
        dest.writeString(this.wiFiBands);
        dest.writeString(this.okcCapability);
        dest.writeString(this.standardCapability);
        dest.writeString(this.platConnStatus);
        dest.writeString(this.connFailReason);
        dest.writeString(this.initConfigStatus);
        // The last write must match the last read in the Parcel constructor. A new parcelled field
        // goes at the same position in both methods.
        dest.writeString(this.ontMachineItem);
    }

    /**
     * Builds a SystemInfo, so the subclass fields after the base strings are read too. The base
     * class's CREATOR would build only a SystemAdditionalInfo.
     */
    public static final Creator<SystemInfo> CREATOR = new Creator<SystemInfo>() {
        @Override
        public SystemInfo createFromParcel(Parcel source) {
            return new SystemInfo(source);
        }

        @Override
        public SystemInfo[] newArray(int size) {
            return new SystemInfo[size];
        }
    };
}
