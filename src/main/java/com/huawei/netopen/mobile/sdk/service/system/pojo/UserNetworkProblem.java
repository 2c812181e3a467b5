/*
 * Carries a fault-report flag and a trouble description between Android components through a
 * Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * the int first, then the string.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * @file UserNetworkProblem.java
 */
@Getter
@Setter
public class UserNetworkProblem implements Parcelable {

    /**
     * PARCELABLE
     */
    public static final Parcelable.Creator<UserNetworkProblem> CREATOR = new Parcelable.Creator<UserNetworkProblem>() {
        @Override
        public UserNetworkProblem createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads the fields back in the order
            // writeToParcel wrote them.
            return new UserNetworkProblem(in);
        }

        @Override
        public UserNetworkProblem[] newArray(int size) {
            return new UserNetworkProblem[size];
        }
    };

    /**
     * 是否需要报障
     */
    private int require;

    /**
     * 故障描述信息
     */
    private String troubleDesc;

    public UserNetworkProblem() {

    }

    protected UserNetworkProblem(Parcel in) {
        // This order must match writeToParcel, require first and then troubleDesc; swapping only
        // one side misreads the stream.
        require = in.readInt();
        troubleDesc = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(require);
        dest.writeString(troubleDesc);
    }
}
