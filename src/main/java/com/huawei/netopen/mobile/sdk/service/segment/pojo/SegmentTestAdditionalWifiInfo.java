/*
 * Holds one Wi-Fi band entry of a segment test device record: the radio type plus the
 * subDeviceNum, interference, interferencePercent, idlePercent and loss values, all kept as
 * strings. It is Parcelable so that the AP and gateway records can carry lists of it through
 * writeList and readList, which rebuild each entry through CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class SegmentTestAdditionalWifiInfo implements Parcelable {

    private String idlePercent;

    private String interference;

    private String interferencePercent;

    private String loss;

    /**
     * 无线频段类型
     */
    private SegmentTestDeviceRadioType radioType;

    private String subDeviceNum;

    /**
     * Reads the radio type first, then subDeviceNum, interferencePercent, idlePercent,
     * interference and loss. This is not the declaration order, and it must match writeToParcel.
     */
    protected SegmentTestAdditionalWifiInfo(Parcel in) {
        radioType = (SegmentTestDeviceRadioType) in.readValue(SegmentTestDeviceRadioType.class.getClassLoader());
        subDeviceNum = in.readString();
        interferencePercent = in.readString();
        idlePercent = in.readString();
        interference = in.readString();
        loss = in.readString();
    }

    /**
     * Android finds this field on each list element's class when readList rebuilds the entries.
     */
    public static final Creator<SegmentTestAdditionalWifiInfo> CREATOR = new Creator<SegmentTestAdditionalWifiInfo>() {
        @Override
        public SegmentTestAdditionalWifiInfo createFromParcel(Parcel in) {
            return new SegmentTestAdditionalWifiInfo(in);
        }

        @Override
        public SegmentTestAdditionalWifiInfo[] newArray(int size) {
            return new SegmentTestAdditionalWifiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdlePercent() {
        return idlePercent;
    }

    public String getInterference() {
        return interference;
    }

    public String getInterferencePercent() {
        return interferencePercent;
    }

    public String getLoss() {
        return loss;
    }

    public SegmentTestDeviceRadioType getRadioType() {
        return radioType;
    }

    public String getSubDeviceNum() {
        return subDeviceNum;
    }

    public void setIdlePercent(String idlePercent) {
        this.idlePercent = idlePercent;
    }

    public void setInterference(String interference) {
        this.interference = interference;
    }

    public void setInterferencePercent(String interferencePercent) {
        this.interferencePercent = interferencePercent;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public void setRadioType(SegmentTestDeviceRadioType radioType) {
        this.radioType = radioType;
    }

    public void setSubDeviceNum(String subDeviceNum) {
        this.subDeviceNum = subDeviceNum;
    }

    /**
     * Five of the six values are strings, so reordering only one side would move values between
     * fields without any error. Keep this order identical to the constructor's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(radioType);
        dest.writeString(subDeviceNum);
        dest.writeString(interferencePercent);
        dest.writeString(idlePercent);
        dest.writeString(interference);
        dest.writeString(loss);
    }
}
