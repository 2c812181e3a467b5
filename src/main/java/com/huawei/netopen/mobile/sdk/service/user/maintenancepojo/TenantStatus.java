/*
 * Wraps one authorisation flag for a tenant and passes it through a Parcel as a single byte. The
 * byte is written as 1 or 0 and read back as true for any non-zero value.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 运营商状态
 * @file  TenantStatus.java
 */
@Getter
@Setter
public class TenantStatus implements Parcelable {

    /**
     * PARCELABLE
     */
    public static final Parcelable.Creator<TenantStatus> CREATOR = new Parcelable.Creator<TenantStatus>() {
        @Override
        public TenantStatus createFromParcel(Parcel in) {
            // Reads through the protected constructor, which consumes exactly the one byte that
            // writeToParcel wrote.
            return new TenantStatus(in);
        }

        @Override
        public TenantStatus[] newArray(int size) {
            return new TenantStatus[size];
        }
    };

    /**
     * 是否已经被授权
     */
    private boolean authorised;

    protected TenantStatus(Parcel in) {
        authorised = in.readByte() != 0;
    }

    public TenantStatus() {

    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (authorised ? 1 : 0));
    }
}
