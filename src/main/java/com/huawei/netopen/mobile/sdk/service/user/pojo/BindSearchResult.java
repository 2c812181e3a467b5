/*
 * Describes a device found during a bind search: its MAC, vendor and model, whether only password
 * authentication applies, a failure reason, a challenge code, a status and a phone app URL. It
 * crosses a parcel as seven strings with one byte placed fourth for the boolean flag. CREATOR
 * rebuilds each value through its setter, in stream order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** The type Bind search result. */
public class BindSearchResult implements Parcelable {
  /** The constant CREATOR. */
  public static final Parcelable.Creator<BindSearchResult> CREATOR =
      new Parcelable.Creator<BindSearchResult>() {
        @Override
        public BindSearchResult createFromParcel(Parcel in) {
          // Reads exactly the fields that writeToParcel writes. Adding a field means adding it
          // to both methods, in the same order.
          BindSearchResult result = new BindSearchResult();
          // Strings come back null wherever null was written, so an unset field stays unset after
          // the round trip.
          result.setDeviceMac(in.readString());
          result.setVendor(in.readString());
          result.setModel(in.readString());
          // Any nonzero byte reads as true. writeToParcel only emits 1 or 0, so the flag
          // round-trips exactly, even though this check differs from the 1 == readByte check in
          // the bind gateway classes.
          result.setOnlyPwdAuth(in.readByte() != 0);
          result.setFailReason(in.readString());
          result.setChallengeCode(in.readString());
          result.setStatus(in.readString());
          result.setPhoneAppUrl(in.readString());
          return result;
        }

        @Override
        public BindSearchResult[] newArray(int size) {
          return new BindSearchResult[size];
        }
      };

  private String deviceMac;

  private String vendor;

  private String model;

  /**
   * Stored as a primitive, so an instance built without a setter call reports false rather than
   * null.
   */
  private boolean onlyPwdAuth;

  private String failReason;

  private String challengeCode;

  private String status;

  private String phoneAppUrl;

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

  public boolean isOnlyPwdAuth() {
    return onlyPwdAuth;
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

  public void setOnlyPwdAuth(boolean onlyPwdAuth) {
    this.onlyPwdAuth = onlyPwdAuth;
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

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // All fields are written, in the order that createFromParcel reads them.
    dest.writeString(this.deviceMac);
    dest.writeString(this.vendor);
    dest.writeString(this.model);
    // The flag sits between model and failReason in the stream, so it must stay the fourth item on
    // both sides.
    dest.writeByte((byte) (this.onlyPwdAuth ? 1 : 0));
    dest.writeString(this.failReason);
    dest.writeString(this.challengeCode);
    dest.writeString(this.status);
    dest.writeString(this.phoneAppUrl);
  }
}
