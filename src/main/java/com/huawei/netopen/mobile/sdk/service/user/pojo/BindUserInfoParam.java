/*
 * Carries the account, security code, session id and bind type for binding user information across
 * a parcel. The three strings go first and the bind type goes last. CREATOR reads them back
 * through the setters in exactly that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** The type Bind user info param. */
public class BindUserInfoParam implements Parcelable {
  /** The constant CREATOR. */
  public static final Parcelable.Creator<BindUserInfoParam> CREATOR =
      new Parcelable.Creator<BindUserInfoParam>() {
        @Override
        public BindUserInfoParam createFromParcel(Parcel in) {
          BindUserInfoParam bindUserInfoParam = new BindUserInfoParam();
          bindUserInfoParam.setAccount(in.readString());
          bindUserInfoParam.setSecurityCode(in.readString());
          bindUserInfoParam.setSessionId(in.readString());
          // The class loader is handed to readValue so the parcel can resolve the stored object's
          // class, and the cast then gives the bind type, or null if null was written.
          bindUserInfoParam.setBindType((BindType) in.readValue(BindType.class.getClassLoader()));
          return bindUserInfoParam;
        }

        @Override
        public BindUserInfoParam[] newArray(int size) {
          return new BindUserInfoParam[size];
        }
      };

  private String account;

  private String securityCode;

  private String sessionId;

  private BindType bindType;

  @Override
  public int describeContents() {
    return 0;
  }

  public String getAccount() {
    return account;
  }

  public BindType getBindType() {
    return bindType;
  }

  public String getSecurityCode() {
    return securityCode;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public void setBindType(BindType bindType) {
    this.bindType = bindType;
  }

  public void setSecurityCode(String securityCode) {
    this.securityCode = securityCode;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.account);
    dest.writeString(this.securityCode);
    dest.writeString(this.sessionId);
    // writeValue tags the value with its kind, so null is accepted here and is read back as null
    // on the other side.
    dest.writeValue(this.bindType);
  }
}
