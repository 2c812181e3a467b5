/*
 * Carries two line status strings across Android Parcels. writeToParcel writes line1Status and
 * then line2Status, and CREATOR reads them back in that same order through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述 : voip注册状态
 */
public class VoipRegStatus implements Parcelable {
    public static final Creator<VoipRegStatus> CREATOR = new Creator<VoipRegStatus>() {
        @Override
        public VoipRegStatus createFromParcel(Parcel source) {
            VoipRegStatus voipRegStatus = new VoipRegStatus();
            // Reads must follow writeToParcel's order, because swapping these two calls would
            // silently exchange the two lines' statuses when unparcelling.
            voipRegStatus.setLine1Status(source.readString());
            voipRegStatus.setLine2Status(source.readString());
            return voipRegStatus;
        }

        @Override
        public VoipRegStatus[] newArray(int size) {
            return new VoipRegStatus[size];
        }
    };
    private String line1Status;
    private String line2Status;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the written fields.
        return 0;
    }

    public String getLine1Status() {
        return line1Status;
    }

    public String getLine2Status() {
        return line2Status;
    }

    /**
     * 设置
     *
     * @param line1Status line1Status
     */
    public void setLine1Status(String line1Status) {
        this.line1Status = line1Status;
    }

    public void setLine2Status(String line2Status) {
        this.line2Status = line2Status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.line1Status);
        dest.writeString(this.line2Status);
    }
}
