/*
 * Parcelable top of the address hierarchy: a province with a letter, id, name, first-letter and
 * selected flags, and a list of CityBean entries that in turn hold DistrictBean lists.
 * CityParseHelper fills a list of these from JSON. The CREATOR rebuilds one from a Parcel through
 * setters, reading fields in the order writeToParcel writes them.
 */
package com.huawei.netopen.ifield.login.addresspicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProvinceBean implements Parcelable {
    public static final Creator<ProvinceBean> CREATOR = new Creator<ProvinceBean>() {
        @Override
        public ProvinceBean createFromParcel(Parcel in) {
            ProvinceBean area = new ProvinceBean();
            area.setLetter(in.readString());
            area.setId(in.readString());
            area.setName(in.readString());
            // Recursively rebuilds the nested cities, and through them their districts, so the
            // whole tree survives parcelling.
            area.setCityList(in.createTypedArrayList(CityBean.CREATOR));
            area.setFirstLetter(in.readByte() != 0);
            area.setSelected(in.readByte() != 0);
            return area;
        }

        @Override
        public ProvinceBean[] newArray(int size) {
            return new ProvinceBean[size];
        }
    };

    private List<CityBean> cityList;

    private String letter;
    private String id;
    private String name;
    private boolean is1stLetter;
    private boolean isBeSelected;


    @Override
    public int describeContents() {
        return 0;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getLetter() {
        // Unlike CityBean, a missing letter here becomes an empty string.
        return letter == null ? "" : letter;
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

    public void setCityList(List<CityBean> cityList) {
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
        // Returns the name unguarded, so it is null for a province without one.
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(letter);
        dest.writeString(id);
        dest.writeString(name);
        // The list is written between the name and the flags, so createFromParcel must read it at
        // the same point.
        dest.writeTypedList(cityList);
        dest.writeByte((byte) (is1stLetter ? 1 : 0));
        dest.writeByte((byte) (isBeSelected ? 1 : 0));
    }
}
