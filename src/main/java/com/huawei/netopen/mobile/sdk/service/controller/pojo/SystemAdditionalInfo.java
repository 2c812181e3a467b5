/*
 * Carries extra system details as five strings: last offline reason, last reset reason and
 * terminal, time-zone offset and supported UNI port types. It is the base of SystemInfo. The
 * Parcel constructor reads the five strings in the order writeToParcel writes them. SystemInfo
 * calls super(in) and super.writeToParcel first, so these strings lead its parcel, and changing
 * their order or count here shifts every field SystemInfo reads after them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统信息追加数据
 */

public class SystemAdditionalInfo implements Parcelable {
    private String lastOfflineReason;

    private String lastResetReason;

    private String lastResetTerminal;

    private String timeZoneOffset;

    /**
     * 支持的UNI接口类型列表
     */
    private String supportedUniPorts;

    /**
     * Protected so that a subclass constructor can read these five base strings first and then go
     * on reading its own fields from the same Parcel.
     */
    protected SystemAdditionalInfo(Parcel in) {
        this.lastOfflineReason = in.readString();
        this.lastResetReason = in.readString();
        this.lastResetTerminal = in.readString();
        this.timeZoneOffset = in.readString();
        this.supportedUniPorts = in.readString();
    }

    public SystemAdditionalInfo() {
    }

    public String getLastOfflineReason() {
        return lastOfflineReason;
    }

    public String getLastResetReason() {
        return lastResetReason;
    }

    public String getLastResetTerminal() {
        return lastResetTerminal;
    }

    public String getSupportedUniPorts() {
        return supportedUniPorts;
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setLastOfflineReason(String lastOfflineReason) {
        this.lastOfflineReason = lastOfflineReason;
    }

    public void setLastResetReason(String lastResetReason) {
        this.lastResetReason = lastResetReason;
    }

    public void setLastResetTerminal(String lastResetTerminal) {
        this.lastResetTerminal = lastResetTerminal;
    }

    public void setSupportedUniPorts(String supportedUniPorts) {
        this.supportedUniPorts = supportedUniPorts;
    }

    public void setTimeZoneOffset(String timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor. A subclass that calls this first
        // writes its own fields after these five strings.
        dest.writeString(this.lastOfflineReason);
        dest.writeString(this.lastResetReason);
        dest.writeString(this.lastResetTerminal);
        dest.writeString(this.timeZoneOffset);
        dest.writeString(this.supportedUniPorts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds only the base type. SystemInfo has its own CREATOR, which also reads the subclass
     * fields that follow these five strings.
     */
    public static final Creator<SystemAdditionalInfo> CREATOR = new Creator<SystemAdditionalInfo>() {
        @Override
        public SystemAdditionalInfo createFromParcel(Parcel source) {
            return new SystemAdditionalInfo(source);
        }

        @Override
        public SystemAdditionalInfo[] newArray(int size) {
            return new SystemAdditionalInfo[size];
        }
    };
}
