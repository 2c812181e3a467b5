/*
 * Parcelable model of a city holding a display letter, id, name, a nested list of DistrictBean
 * entries, and first-letter and selected flags. The CREATOR rebuilds an instance through its
 * setters, reading fields in exactly the order writeToParcel writes them. Nested districts travel
 * through DistrictBean.CREATOR.
 */
package com.huawei.netopen.ifield.login.addresspicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CityBean implements Parcelable {
    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            CityBean areaWrap = new CityBean();
            areaWrap.setLetter(in.readString());
            areaWrap.setId(in.readString());
            areaWrap.setName(in.readString());
            // This read must stay at the same position as writeTypedList in writeToParcel;
            // reordering any read or write here shifts every later field.
            areaWrap.setCityList(in.createTypedArrayList(DistrictBean.CREATOR));
            areaWrap.setFirstLetter(in.readByte() != 0);
            areaWrap.setSelected(in.readByte() != 0);
            return areaWrap;
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };
    private List<DistrictBean> cityList;

    private String letter;
    private String id;
    private String name;
    private boolean is1stLetter;
    private boolean isBeSelected;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<DistrictBean> getCityList() {
        return cityList;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getLetter() {
        // A null letter yields a fixed non-empty placeholder rather than an empty string, unlike
        // the other getters, so CityAdapter's letter header always gets some text.
        return letter == null ? "SSSS" : letter;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isFirstLetter() {
        return is1stLetter;
    }

    public boolean isSelected() {
        return isBeSelected;
    }

    public void setCityList(List<DistrictBean> cityList) {
        this.cityList = cityList;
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

    public void setSelected(boolean isBeSelected) {
        this.isBeSelected = isBeSelected;
    }

    @Override
    public String toString() {
        // Returns the raw name, which can be null, while getName substitutes an empty string.
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(letter);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(cityList);
        // Each boolean is written as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte((byte) (is1stLetter ? 1 : 0));
        dest.writeByte((byte) (isBeSelected ? 1 : 0));
    }
}
