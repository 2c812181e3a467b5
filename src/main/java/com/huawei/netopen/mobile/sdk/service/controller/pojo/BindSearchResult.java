package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Search result for a device to bind. Only deviceMac goes through the Parcel.
 */
public class BindSearchResult implements Parcelable {

    public static final Parcelable.Creator<BindSearchResult> CREATOR = new Parcelable.Creator<BindSearchResult>() {
        @Override
        public final BindSearchResult createFromParcel(Parcel source) {
            // Only deviceMac is restored. status, vendor, model, phoneAppUrl, challengeCode and
            // failReason come back null after a Parcel round trip.
            BindSearchResult bindSearchResult = new BindSearchResult();
            bindSearchResult.setDeviceMac(source.readString());
            return bindSearchResult;
        }

        @Override
        public final BindSearchResult[] newArray(int size) {
            return new BindSearchResult[size];
        }
    };

    private String deviceMac;

    private String status;

    private String vendor;

    private String model;

    private String phoneAppUrl;

    private String challengeCode;

    private String failReason;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChallengeCode() {
        return challengeCode;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getModel() {
        return model;
    }

    public String getPhoneAppUrl() {
        return phoneAppUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getVendor() {
        return vendor;
    }

    public void setChallengeCode(String challengeCode) {
        this.challengeCode = challengeCode;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPhoneAppUrl(String phoneAppUrl) {
        this.phoneAppUrl = phoneAppUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Writes the single field read back by CREATOR. A new field must be written here and read
     * there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceMac);
    }

}
