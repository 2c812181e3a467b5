/*
 * Wraps a single PowerLevel value so it can pass between processes as a Parcelable. writeToParcel
 * writes it with writeValue, and CREATOR reads it back with PowerLevel's class loader, so a null
 * level arrives as null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiTransmitPowerLevel implements Parcelable {
  /**
   * The sole parceled field, so adding another needs a matching write and read.
   */
  private PowerLevel powerLevel;

  public static final Parcelable.Creator<WifiTransmitPowerLevel> CREATOR =
          new Parcelable.Creator<WifiTransmitPowerLevel>() {

            @Override
            public WifiTransmitPowerLevel createFromParcel(Parcel in) {
              WifiTransmitPowerLevel result = new WifiTransmitPowerLevel();
              // The class loader lets readValue resolve the PowerLevel type that writeValue
              // recorded.
              result.setPowerLevel((PowerLevel) in.readValue(PowerLevel.class.getClassLoader()));
              return result;
            }

            @Override
            public WifiTransmitPowerLevel[] newArray(int size) {
              return new WifiTransmitPowerLevel[size];
            }
          };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * 获取powerLevel
   *
   * @return powerLevel powerLevel
   */
  public PowerLevel getPowerLevel() {
    return powerLevel;
  }

  /**
   * 设置PowerLevel
   *
   * @param powerLevel powerLevel
   */
  public void setPowerLevel(PowerLevel powerLevel) {
    this.powerLevel = powerLevel;
  }

  /**
   * 将组织映射存在parcel中，用于进程间传递属性
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(powerLevel);
  }
}
