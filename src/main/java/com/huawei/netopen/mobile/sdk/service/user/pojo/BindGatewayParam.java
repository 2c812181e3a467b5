/*
 * Gateway-binding request that adds a nickname, a service account and a bind-once flag to the
 * admin account, admin password and device MAC it inherits. writeToParcel flattens all six values,
 * the three inherited ones through getters and its own three directly. CREATOR rebuilds them
 * through setters in the same order, so the write list and the read list must stay aligned item by
 * item.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** The type Bind gateway param. */
public class BindGatewayParam extends ReplaceGatewayParam implements Parcelable {
  /** The constant CREATOR. */
  public static final Parcelable.Creator<BindGatewayParam> CREATOR =
      new Parcelable.Creator<BindGatewayParam>() {
        @Override
        public BindGatewayParam createFromParcel(Parcel in) {
          BindGatewayParam bindGatewayParam = new BindGatewayParam();
          // The first three reads fill inherited fields and match the first three writes in
          // writeToParcel.
          bindGatewayParam.setGatewayAdminAccount(in.readString());
          bindGatewayParam.setGatewayAdminPassword(in.readString());
          bindGatewayParam.setDeviceMac(in.readString());
          bindGatewayParam.setGatewayNickName(in.readString());
          bindGatewayParam.setServiceAccount(in.readString());
          // The flag travels as a byte: only 1 reads as true, and any other byte, such as 0, reads
          // as false.
          bindGatewayParam.setOnlyBindOnce(1 == in.readByte());
          return bindGatewayParam;
        }

        @Override
        public BindGatewayParam[] newArray(int size) {
          return new BindGatewayParam[size];
        }
      };

  private String gatewayNickName;

  private String serviceAccount;

  private boolean onlyBindOnce;

  @Override
  public int describeContents() {
    return 0;
  }

  public String getGatewayNickName() {
    return gatewayNickName;
  }

  public String getServiceAccount() {
    return serviceAccount;
  }

  public boolean isOnlyBindOnce() {
    return onlyBindOnce;
  }

  public void setGatewayNickName(String gatewayNickName) {
    this.gatewayNickName = gatewayNickName;
  }

  public void setOnlyBindOnce(boolean onlyBindOnce) {
    this.onlyBindOnce = onlyBindOnce;
  }

  public void setServiceAccount(String serviceAccount) {
    this.serviceAccount = serviceAccount;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.getGatewayAdminAccount());
    dest.writeString(this.getGatewayAdminPassword());
    dest.writeString(this.getDeviceMac());
    dest.writeString(this.gatewayNickName);
    dest.writeString(this.serviceAccount);
    // Writes 1 for true and 0 for false, which is the encoding the reader checks with 1 ==
    // readByte.
    dest.writeByte((byte) (isOnlyBindOnce() ? 1 : 0));
  }
}
