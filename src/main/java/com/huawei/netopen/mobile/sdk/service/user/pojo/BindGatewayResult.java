/*
 * Result of a bind request: the inherited success flag plus the device id. It is parcelled as one
 * byte followed by one string and rebuilt by CREATOR in that same order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

/** 绑定请求的返回结果 */
public class BindGatewayResult extends BaseResult implements Parcelable {
  public static final Creator<BindGatewayResult> CREATOR =
      new Creator<BindGatewayResult>() {
        @Override
        public BindGatewayResult createFromParcel(Parcel in) {
          BindGatewayResult bindGatewayResult = new BindGatewayResult();
          // Success comes back true only when the byte is 1, which matches the 1-or-0 byte that
          // writeToParcel writes.
          bindGatewayResult.setSuccess(1 == in.readByte());
          bindGatewayResult.setDeviceId(in.readString());
          return bindGatewayResult;
        }

        @Override
        public BindGatewayResult[] newArray(int size) {
          return new BindGatewayResult[size];
        }
      };

  private String deviceId;

  @Override
  public int describeContents() {
    return 0;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (isSuccess() ? 1 : 0));
    dest.writeString(deviceId);
  }
}
