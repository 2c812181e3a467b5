/*
 * Carries multi-factor authentication settings as five strings and makes them Android Parcelable.
 * The strings are an enable flag, type, value, temporary token and temporary client id.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, because a
 * Parcel holds values by position only. CREATOR is the hook the platform uses to rebuild
 * instances.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class MultiFactorAuthentication implements Parcelable {
    private String enable;

    private String type;

    private String value;

    private String tempToken;

    private String tempClientId;

    /**
     * Reads in exactly the order writeToParcel writes, so adding or reordering a field means
     * changing both methods.
     */
    protected MultiFactorAuthentication(Parcel in) {
        enable = in.readString();
        type = in.readString();
        value = in.readString();
        tempToken = in.readString();
        tempClientId = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enable);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(tempToken);
        dest.writeString(tempClientId);
    }

    public static final Creator<MultiFactorAuthentication> CREATOR = new Creator<MultiFactorAuthentication>() {
        @Override
        public MultiFactorAuthentication createFromParcel(Parcel in) {
            return new MultiFactorAuthentication(in);
        }

        @Override
        public MultiFactorAuthentication[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new MultiFactorAuthentication[size];
        }
    };
}
