/*
 * Holds a single token string that crosses a parcel: writeToParcel writes it, and CREATOR builds a
 * fresh instance and sets the token from the one string it reads back.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/** The type App auth token. */
public class AppAuthToken implements Parcelable {
  /** The constant CREATOR. */
  public static final Creator<AppAuthToken> CREATOR =
      new Creator<AppAuthToken>() {
        @Override
        public AppAuthToken createFromParcel(Parcel source) {
          // A null token written by writeString is read back as null, so an unset token stays
          // unset after the round trip.
          AppAuthToken appAuthToken = new AppAuthToken();
          appAuthToken.setToken(source.readString());
          return appAuthToken;
        }

        @Override
        public AppAuthToken[] newArray(int size) {
          return new AppAuthToken[size];
        }
      };

  @Getter @Setter private String token;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.token);
  }
}
