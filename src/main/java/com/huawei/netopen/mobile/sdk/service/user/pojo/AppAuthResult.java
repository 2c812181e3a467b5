/*
 * Carries a success flag between processes. writeToParcel stores the flag with writeValue, and the
 * parcel constructor, reached through CREATOR, reads it back with readValue, so the flag is the
 * whole parcelled state of this result.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.NoArgsConstructor;

/** The type App auth result. */
@NoArgsConstructor
public class AppAuthResult extends BaseResult implements Parcelable {
  /** The constant CREATOR. */
  public static final Creator<AppAuthResult> CREATOR =
      new Creator<AppAuthResult>() {
        @Override
        public AppAuthResult createFromParcel(Parcel parcel) {
          return new AppAuthResult(parcel);
        }

        @Override
        public AppAuthResult[] newArray(int size) {
          return new AppAuthResult[size];
        }
      };

  public AppAuthResult(Parcel in) {
    // Reads back the one value that writeToParcel wrote, so both methods must change together if
    // more state is ever parcelled.
    this.setSuccess((Boolean) in.readValue(Boolean.class.getClassLoader()));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.isSuccess());
  }
}
