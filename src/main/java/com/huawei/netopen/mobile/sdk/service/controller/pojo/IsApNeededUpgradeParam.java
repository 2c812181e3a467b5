/*
 * Request parameter holding a list of access-point MAC strings, parceled as a string list. The
 * Parcel constructor reads with createStringArrayList what writeToParcel writes with
 * writeStringList, so the list is rebuilt as a new ArrayList. A null list comes back as null.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IsApNeededUpgradeParam implements Parcelable {

    private List<String> apMacList;

    /**
     * The public no-arg constructor leaves apMacList null until setApMacList is called.
     */
    public IsApNeededUpgradeParam(){

    }

    protected IsApNeededUpgradeParam(Parcel in) {
        apMacList = in.createStringArrayList();
    }

    public static final Creator<IsApNeededUpgradeParam> CREATOR = new Creator<IsApNeededUpgradeParam>() {
        @Override
        public IsApNeededUpgradeParam createFromParcel(Parcel in) {
            return new IsApNeededUpgradeParam(in);
        }

        @Override
        public IsApNeededUpgradeParam[] newArray(int size) {
            return new IsApNeededUpgradeParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(apMacList);
    }

    public List<String> getApMacList() {
        return apMacList;
    }

    public void setApMacList(List<String> apMacList) {
        this.apMacList = apMacList;
    }

}
