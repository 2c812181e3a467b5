/*
 * Holds the inputs of a diagnosis run: a target, a WAN interface name, a length, a time, a user
 * name and a password. IDiagnosisService's ping and traceroute take it. The class has no JSON
 * form; it only travels between processes as a Parcelable, and setters accept any value without
 * checks.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnosisParam implements Parcelable {

    /**
     * The int fields default to 0 when no setter runs, and are parcelled as they are with no range
     * check.
     */
    private int                        length;

    private int                        time;

    private String                     dest;

    private String                     wanName;

    private String userName;

    private String                     password;

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getWanName() {
        return wanName;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parameter named dest shadows the field, hence the this. prefix. The parcel order
        // (dest, wanName, length, time, userName, password) differs from declaration order.
        // createFromParcel must follow it exactly: swapping two string or two int slots would not
        // fail but would silently exchange values.
        dest.writeString(this.dest);
        dest.writeString(this.wanName);
        dest.writeInt(this.length);
        dest.writeInt(this.time);
        dest.writeString(this.userName);
        dest.writeString(this.password);
    }

    public static final Parcelable.Creator<DiagnosisParam> CREATOR =
            new Parcelable.Creator<DiagnosisParam>()
            {

                @Override
                public DiagnosisParam createFromParcel(Parcel source) {
                    // A fresh instance is filled through setters in the same sequence
                    // writeToParcel used, strings and ints read from their matching slots.
                    DiagnosisParam spip = new DiagnosisParam();
                    spip.setDest(source.readString());
                    spip.setWanName(source.readString());
                    spip.setLength(source.readInt());
                    spip.setTime(source.readInt());
                    spip.setUserName(source.readString());
                    spip.setPassword(source.readString());
                    return spip;
                }

                @Override
                public DiagnosisParam[] newArray(int size) {
                    return new DiagnosisParam[size];
                }
            };
}
