/*
 * Holds a radio type and a frequency width and carries them between processes as a Parcelable.
 * writeToParcel writes radioType and then frequencyWidth with writeValue, and CREATOR reads them
 * back in that same order through the setters. The two sequences must change together. Either
 * field may be null, because writeValue records a type tag for each value, null included.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiAdvancedInfo implements Parcelable {
  private FrequencyWidth frequencyWidth;

  private RadioType radioType;

  /**
   * Rebuilds an instance from a parcel. Each readValue call gets its type's class loader so it can
   * resolve the type that writeValue recorded.
   */
  public static final Parcelable.Creator<WifiAdvancedInfo> CREATOR =
          new Parcelable.Creator<WifiAdvancedInfo>() {

            @Override
            public WifiAdvancedInfo createFromParcel(Parcel in) {
              WifiAdvancedInfo result = new WifiAdvancedInfo();
              result.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
              result.setFrequencyWidth((FrequencyWidth) in.readValue(FrequencyWidth.class.getClassLoader()));
              return result;
            }

            @Override
            public WifiAdvancedInfo[] newArray(int size) {
              return new WifiAdvancedInfo[size];
            }
          };

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * 获取frequencyWidth
   *
   * @return frequencyWidth frequencyWidth
   */
  public FrequencyWidth getFrequencyWidth() {
    return frequencyWidth;
  }

  /**
   * 获取radioType
   *
   * @return radioType radioType
   */
  public RadioType getRadioType() {
    return radioType;
  }

  /**
   * 设置frequencyWidth
   *
   * @param frequencyWidth frequencyWidth
   */
  public void setFrequencyWidth(FrequencyWidth frequencyWidth) {
    this.frequencyWidth = frequencyWidth;
  }

  /**
   * 设置RadioType
   *
   * @param radioType radioType
   */
  public void setRadioType(RadioType radioType) {
    this.radioType = radioType;
  }

  /**
   * 将组织映射存在parcel中，用于进程间传递属性
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // radioType goes first here because createFromParcel reads it first.
    dest.writeValue(radioType);
    dest.writeValue(frequencyWidth);
  }
}
