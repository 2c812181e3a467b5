/*
 * Holds a password-recovery request: find type, session id, account, new password, security code
 * and account role. It crosses a parcel with the two typed values at the ends and four strings
 * between them, and CREATOR restores them through setters in the same order. Lombok's @Data
 * generates the accessors and equality, while toString is written by hand.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

/** The type Find pwd param. */
@NoArgsConstructor
@Data
public class FindPwdParam implements Parcelable {
  /** The constant CREATOR. */
  public static final Creator<FindPwdParam> CREATOR =
      new Creator<FindPwdParam>() {
        @Override
        public FindPwdParam createFromParcel(Parcel in) {
          FindPwdParam findPwdParam = new FindPwdParam();
          // The class loader is handed to readValue so the stored find type can be resolved; the
          // cast yields it, or null when null was written.
          findPwdParam.setFindType((FindType) in.readValue(FindType.class.getClassLoader()));
          findPwdParam.setSessionId(in.readString());
          findPwdParam.setAccount(in.readString());
          findPwdParam.setNewPassword(in.readString());
          findPwdParam.setSecurityCode(in.readString());
          findPwdParam.setAcctRole((AcctRole) in.readValue(AcctRole.class.getClassLoader()));
          return findPwdParam;
        }

        @Override
        public FindPwdParam[] newArray(int size) {
          return new FindPwdParam[size];
        }
      };

  private FindType findType;

  private String sessionId;

  private String account;

  private String newPassword;

  private String securityCode;

  private AcctRole acctRole;

  /**
   * Lists every field except newPassword. There is no separator between a closing quote and the
   * next name, so the output reads like findType='X'sessionId='Y'.
   */
  @Override
  public String toString() {
    return "FindPwdParam{"
        + "findType='"
        + this.findType
        + '\''
        + "sessionId='"
        + this.sessionId
        + '\''
        + "account='"
        + this.account
        + '\''
        + "securityCode='"
        + this.securityCode
        + '\''
        + "acctRole='"
        + this.acctRole
        + '\''
        + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.findType);
    dest.writeString(this.sessionId);
    dest.writeString(this.account);
    dest.writeString(this.newPassword);
    dest.writeString(this.securityCode);
    dest.writeValue(this.acctRole);
  }
}
