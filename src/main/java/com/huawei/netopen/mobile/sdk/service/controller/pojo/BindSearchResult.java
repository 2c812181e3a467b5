/*
 * Carries the result of a device search for binding as seven string fields and moves it between
 * Android components as a Parcelable. writeToParcel writes the fields, and CREATOR rebuilds a
 * fresh instance through the setters by reading them back by position.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Search result for a device to bind.
 */
public class BindSearchResult implements Parcelable {

    /**
     * Reads in the order deviceMac, status, vendor, model, phoneAppUrl, challengeCode, failReason.
     * A Parcel carries no field names, so reading in another order would silently put, for
     * example, the vendor into status. A null written by writeString is read back as null.
     */
    public static final Parcelable.Creator<BindSearchResult> CREATOR = new Parcelable.Creator<BindSearchResult>() {
        @Override
        public final BindSearchResult createFromParcel(Parcel source) {
            BindSearchResult bindSearchResult = new BindSearchResult();
            bindSearchResult.setDeviceMac(source.readString());
            bindSearchResult.setStatus(source.readString());
            bindSearchResult.setVendor(source.readString());
            bindSearchResult.setModel(source.readString());
            bindSearchResult.setPhoneAppUrl(source.readString());
            bindSearchResult.setChallengeCode(source.readString());
            bindSearchResult.setFailReason(source.readString());
            return bindSearchResult;
        }

        @Override
        public final BindSearchResult[] newArray(int size) {
            return new BindSearchResult[size];
        }
    };

    /**
     * None of the fields is checked or given a default. Each stays null until a setter or the
     * parcel read fills it.
     */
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
     * Writes the fields read back by CREATOR, in the same order. A new field must be written here
     * and read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceMac);
        dest.writeString(this.status);
        dest.writeString(this.vendor);
        dest.writeString(this.model);
        dest.writeString(this.phoneAppUrl);
        dest.writeString(this.challengeCode);
        dest.writeString(this.failReason);
    }

}
