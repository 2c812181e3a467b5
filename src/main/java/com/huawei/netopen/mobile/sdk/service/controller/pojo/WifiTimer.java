/*
 * Adds an on or off flag to the start and end times inherited from TimeModel and parcels all
 * three. writeToParcel writes the flag as a byte, then the start time, then the end time. CREATOR
 * reads them back through the setters in that order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.TimeModel;

public class WifiTimer extends TimeModel implements Parcelable {
  private boolean enabled;

  public static final Parcelable.Creator<WifiTimer> CREATOR =
          new Parcelable.Creator<WifiTimer>() {

            @Override
            public WifiTimer createFromParcel(Parcel in) {
              WifiTimer result = new WifiTimer();
              // Any non-zero byte means enabled, and writeToParcel writes 1 or 0.
              result.setEnabled(in.readByte() != 0);
              result.setStartTime(in.readString());
              result.setEndTime(in.readString());
              return result;
            }

            @Override
            public WifiTimer[] newArray(int size) {
              return new WifiTimer[size];
            }
          };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * @return enabled
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * @param enabled enabled
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * @param dest  parcel
   * @param flags flag
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The inherited times are written through their getters, so in the parcel they follow the
    // flag.
    dest.writeByte((byte) (this.enabled ? 1 : 0));
    dest.writeString(getStartTime());
    dest.writeString(getEndTime());
  }
}
