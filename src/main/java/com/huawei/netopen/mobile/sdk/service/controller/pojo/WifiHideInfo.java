/*
 * Pairs an SSID index with an ON or OFF hide status and passes them between processes as a
 * Parcelable. writeToParcel writes the index as an int and then the status with writeValue, and
 * CREATOR reads them in the same order. An unset status travels as null, and an unset index
 * arrives as 0.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiHideInfo implements Parcelable {
  /**
   * Two states, and a null field means no status was set.
   */
  public enum WifiHideStatus {
    ON,
    OFF,
  }

  private int ssidIndex;

  private WifiHideStatus wifiHideStatus;

  public static final Parcelable.Creator<WifiHideInfo> CREATOR =
          new Parcelable.Creator<WifiHideInfo>() {

            @Override
            public WifiHideInfo createFromParcel(Parcel in) {
              WifiHideInfo result = new WifiHideInfo();
              // The int is read first because writeToParcel writes ssidIndex before the status.
              result.setSsidIndex(in.readInt());
              result.setWifiHideStatus((WifiHideStatus) in.readValue(WifiHideStatus.class.getClassLoader()));
              return result;
            }

            @Override
            public WifiHideInfo[] newArray(int size) {
              return new WifiHideInfo[size];
            }
          };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * 获取ssidIndex
   *
   * @return ssidIndex ssidIndex
   */
  public int getSsidIndex() {
    return ssidIndex;
  }

  /**
   * 获取wifiHideStatus
   *
   * @return wifiHideStatus wifiHideStatus
   */
  public WifiHideStatus getWifiHideStatus() {
    return wifiHideStatus;
  }

  /**
   * 设置ssidIndex
   *
   * @param ssidIndex ssidIndex
   */
  public void setSsidIndex(int ssidIndex) {
    this.ssidIndex = ssidIndex;
  }

  /**
   * 设置wifiHideStatus
   *
   * @param wifiHideStatus wifiHideStatus
   */
  public void setWifiHideStatus(WifiHideStatus wifiHideStatus) {
    this.wifiHideStatus = wifiHideStatus;
  }

  /**
   * 将组织映射存在parcel中，用于进程间传递属性
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order fixes the parcel layout that CREATOR reads back.
    dest.writeInt(ssidIndex);
    dest.writeValue(wifiHideStatus);
  }
}
