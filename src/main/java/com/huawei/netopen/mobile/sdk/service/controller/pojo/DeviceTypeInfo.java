/*
 * Carries a device's descriptive strings and an AP flag, and moves them across Android Parcels.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, mac through
 * model, with the flag packed into one byte. CREATOR rebuilds instances through that constructor.
 * Lombok generates the other accessors, while the flag is reached only through isAp and setAp.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceTypeInfo implements Parcelable {
    private String mac;

    private String deviceType;

    private String brand;

    private String operatingSystem;

    // exposed through isAp/setAp only
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean isApDevice;

    private String wiFiBands;

    private String model;

    public boolean isAp() {
        return isApDevice;
    }

    public void setAp(boolean ap) {
        isApDevice = ap;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
     * side only would shift every later read onto the wrong value.
     */
    protected DeviceTypeInfo(Parcel in) {
        mac = in.readString();
        deviceType = in.readString();
        brand = in.readString();
        operatingSystem = in.readString();
        // Any nonzero byte reads as true, and writeToParcel writes 1 or 0, so the flag
        // round-trips.
        isApDevice = in.readByte() != 0;
        wiFiBands = in.readString();
        model = in.readString();
    }

    public static final Parcelable.Creator<DeviceTypeInfo> CREATOR = new Parcelable.Creator<DeviceTypeInfo>() {
        @Override
        public DeviceTypeInfo createFromParcel(Parcel in) {
            return new DeviceTypeInfo(in);
        }

        @Override
        public DeviceTypeInfo[] newArray(int size) {
            return new DeviceTypeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(deviceType);
        dest.writeString(brand);
        dest.writeString(operatingSystem);
        dest.writeByte((byte) (isApDevice ? 1 : 0));
        dest.writeString(wiFiBands);
        dest.writeString(model);
    }

    /**
     * Declared explicitly because the protected Parcel constructor removes the implicit no-arg one
     * that callers need.
     */
    public DeviceTypeInfo() {

    }

}
