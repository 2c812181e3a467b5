/*
 * One day's home-network traffic: a date plus a list of per-device traffic entries, parcelable for
 * passing between Android components. The date is copied on both set and get, while the list is
 * stored and returned by reference.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public class HomeNetworkDayTrafficInfo implements Parcelable {

    private Date date;

    List<HomeNetworkTrafficInfo> trafficInfoList;

    public static final Creator<HomeNetworkDayTrafficInfo> CREATOR = new Creator<HomeNetworkDayTrafficInfo>() {
        @Override
        public HomeNetworkDayTrafficInfo createFromParcel(Parcel in) {
            HomeNetworkDayTrafficInfo homeNetworkDayTrafficInfo = new HomeNetworkDayTrafficInfo();
            homeNetworkDayTrafficInfo.setDate((Date) in.readValue(Date.class.getClassLoader()));
            // readArrayList rebuilds the list elements using the class loader passed here. The
            // resulting list goes to the setter as is.
            homeNetworkDayTrafficInfo.setTrafficInfoList(in.readArrayList(ControlSegment.class.getClassLoader()));
            return homeNetworkDayTrafficInfo;
        }

        @Override
        public HomeNetworkDayTrafficInfo[] newArray(int size) {
            return new HomeNetworkDayTrafficInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getDate() {
        return date == null ? null : (Date) date.clone();
    }


    public List<HomeNetworkTrafficInfo> getTrafficInfoList() {
        return trafficInfoList;
    }

    /**
     * A null argument returns early, so any previously held date is kept rather than cleared. A
     * non-null date is cloned, so later changes to the caller's Date object do not reach this one.
     */
    public void setDate(Date date) {
        if (date == null) {
            return;
        }
        this.date = (Date) date.clone();
    }

    public void setTrafficInfoList(List<HomeNetworkTrafficInfo> trafficInfoList) {
        this.trafficInfoList = trafficInfoList;
    }

    @Override
    public String toString() {
        return "HomeNetworkDayTrafficInfo{" + "date=" + date + ", trafficInfoList=" + trafficInfoList + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a clone of the date obtained through getDate, or a null value when no date is
        // held.
        dest.writeValue(getDate());
        dest.writeList(trafficInfoList);
    }
}
