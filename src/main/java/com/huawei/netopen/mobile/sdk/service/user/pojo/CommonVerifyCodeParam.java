/*
 * Holds the inputs for requesting a verification code: an account, its AccountType, a MAC and a
 * language. It crosses a parcel as a string, a typed value, then two more strings. CREATOR
 * restores the fields in exactly that order through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/** The type Common verify code param. */
public class CommonVerifyCodeParam implements Parcelable {
  /** The constant CREATOR. */
  public static final Creator<CommonVerifyCodeParam> CREATOR =
      new Creator<CommonVerifyCodeParam>() {
        @Override
        public CommonVerifyCodeParam createFromParcel(Parcel in) {
          CommonVerifyCodeParam commonVerifyCodeParam = new CommonVerifyCodeParam();
          commonVerifyCodeParam.setAccount(in.readString());
          // AccountType is an enum, so writeValue stores it as a Serializable object and readValue
          // deserializes it; the cast then recovers the constant, or null if none was set.
          commonVerifyCodeParam.setAccountType(
              (AccountType) in.readValue(AccountType.class.getClassLoader()));
          commonVerifyCodeParam.setMac(in.readString());
          commonVerifyCodeParam.setLanguage(in.readString());
          return commonVerifyCodeParam;
        }

        @Override
        public CommonVerifyCodeParam[] newArray(int size) {
          return new CommonVerifyCodeParam[size];
        }
      };

  private String account;

  /**
   * Parcelled as the enum constant itself, not as the numeric string that getValue returns.
   */
  private AccountType accountType;

  private String mac;

  private String language;

  @Override
  public int describeContents() {
    return 0;
  }

  public String getAccount() {
    return account;
  }

  public AccountType getAccountType() {
    return accountType;
  }

  public String getLanguage() {
    return language;
  }

  public String getMac() {
    return mac;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public void setAccountType(AccountType accountType) {
    this.accountType = accountType;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setMac(String mac) {
    this.mac = mac;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.account);
    dest.writeValue(this.accountType);
    dest.writeString(this.mac);
    dest.writeString(this.language);
  }
}
