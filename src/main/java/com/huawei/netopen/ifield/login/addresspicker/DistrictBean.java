/*
 * Parcelable leaf of the address hierarchy, nested under CityBean, carrying an id, name, display
 * letter, two access server strings, two xConnect server strings, and first-letter and selected
 * flags. Instances are built either through the no-argument constructor and setters, or from a
 * Parcel through the protected constructor, which reads all nine values in the order writeToParcel
 * writes them.
 */
package com.huawei.netopen.ifield.login.addresspicker;

import android.os.Parcel;
import android.os.Parcelable;

public class DistrictBean implements Parcelable {
    public static final Creator<DistrictBean> CREATOR = new Creator<DistrictBean>() {
        @Override
        public DistrictBean createFromParcel(Parcel in) {
            return new DistrictBean(in);
        }

        @Override
        public DistrictBean[] newArray(int size) {
            return new DistrictBean[size];
        }
    };
    private String letter;
    private String id;
    private String accessServer;
    private String accessServer2;
    private String xConnectServer;
    private String xConnectServer2;
    private String name;
    private boolean is1stLetter;
    private boolean isSelectedFlag;

    public DistrictBean() {
    }

    /**
     * Each read mirrors a write in writeToParcel, so adding or moving a field means changing both
     * places in step.
     */
    protected DistrictBean(Parcel in) {
        letter = in.readString();
        id = in.readString();
        accessServer = in.readString();
        accessServer2 = in.readString();
        xConnectServer = in.readString();
        xConnectServer2 = in.readString();
        name = in.readString();
        is1stLetter = in.readByte() != 0;
        isSelectedFlag = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        // The getters turn null strings into empty ones, so callers such as the adapters can
        // compare names without null checks.
        return id == null ? "" : id;
    }

    public String getLetter() {
        return letter == null ? "" : letter;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getXConnectServer() {
        return xConnectServer == null ? "" : xConnectServer;
    }

    public String getXConnectServer2() {
        return xConnectServer2 == null ? "" : xConnectServer2;
    }

    public boolean isFirstLetter() {
        return is1stLetter;
    }

    public boolean isSelected() {
        return isSelectedFlag;
    }

    public void setFirstLetter(boolean is1stLetter) {
        this.is1stLetter = is1stLetter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelectedFlag = selected;
    }

    public void setXConnectServer(String xConnectServer) {
        this.xConnectServer = xConnectServer;
    }

    public void setXConnectServer2(String xConnectServer2) {
        this.xConnectServer2 = xConnectServer2;
    }

    @Override
    public String toString() {
        // Returns the unguarded name, which is null when no name was set.
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(letter);
        dest.writeString(id);
        dest.writeString(accessServer);
        dest.writeString(accessServer2);
        dest.writeString(xConnectServer);
        dest.writeString(xConnectServer2);
        dest.writeString(name);
        // Flags are encoded as byte 1 or 0 and decoded with any non-zero byte meaning true.
        dest.writeByte((byte) (is1stLetter ? 1 : 0));
        dest.writeByte((byte) (isSelectedFlag ? 1 : 0));
    }
}
