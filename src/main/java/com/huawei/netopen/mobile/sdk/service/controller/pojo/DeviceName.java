/*
 * Holds a device's MAC, alias, serial number and auth mode, plus optional loid, check code and
 * password, with Lombok @Data accessors and Parcelable support. The parcel holds all seven fields
 * in one fixed order: writeToParcel writes them and the protected Parcel constructor reads them
 * through CREATOR. The explicit toString takes the place of the one Lombok would generate.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class DeviceName implements Parcelable {
    private String mac;
    private String alias;
    private String sn;
    /**
     * Stays 0 when the no-argument constructor builds the object.
     */
    private int authMode = 0;
    private String loid;
    private String checkCode;
    private String password;

    public DeviceName() {
    }

    public static final Parcelable.Creator<DeviceName> CREATOR = new Parcelable.Creator<DeviceName>() {
        @Override
        public DeviceName createFromParcel(Parcel source) {
            return new DeviceName(source);
        }

        @Override
        public DeviceName[] newArray(int size) {
            return new DeviceName[size];
        }
    };

    /**
     * Reads the seven fields in the order writeToParcel writes them; authMode is the only int
     * among them.
     */
    protected DeviceName(Parcel in) {
        this.mac = in.readString();
        this.alias = in.readString();
        this.sn = in.readString();
        this.authMode = in.readInt();
        this.loid = in.readString();
        this.checkCode = in.readString();
        this.password = in.readString();
    }

    /**
     * Sets the four core fields, while loid, checkCode and password stay null.
     */
    public DeviceName(String mac, String alias, String sn, int authMode) {
        this.mac = mac;
        this.alias = alias;
        this.sn = sn;
        this.authMode = authMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.alias);
        dest.writeString(this.sn);
        dest.writeInt(this.authMode);
        dest.writeString(this.loid);
        dest.writeString(this.checkCode);
        dest.writeString(this.password);
    }

    /**
     * Prints every field except password, so the password value never appears in this string.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("DeviceName{");
        stringBuffer.append("mac='").append(this.mac).append("'");
        stringBuffer.append("alias='").append(this.alias).append("'");
        stringBuffer.append("sn='").append(this.sn).append("'");
        stringBuffer.append("authMode='").append(this.authMode).append("'");
        stringBuffer.append("loid='").append(this.loid).append("'");
        stringBuffer.append("checkCode='").append(this.checkCode).append("'");
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

}
