/*
 * Bundles the request for home-network quality statistics: a time filter, a list of show options
 * and extra option names. It travels as a Parcelable, and its write and read steps must keep the
 * same order: filter, then option list, then string list.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭网络质量统计请求参数
 *
 */
public class HomeNetworkParam implements Parcelable {
    private StatFilter statFilter;

    private List<HomeNetWorkShowOption> homeNetWorkShowOptions;

    /**
     * Starts empty so that a request built with the default constructor has a non-null list. The
     * Parcel constructor replaces it with whatever was written.
     */
    private List<String> moreShowOptions = new ArrayList<>();

    public HomeNetworkParam() {
    }

    protected HomeNetworkParam(Parcel in) {
        this.statFilter = in.readParcelable(StatFilter.class.getClassLoader());
        // readArrayList pairs with writeList below and needs the option class loader to restore
        // the list's elements.
        this.homeNetWorkShowOptions = in.readArrayList(HomeNetWorkShowOption.class.getClassLoader());
        // If a null list was written, createStringArrayList gives back null, so in that case the
        // empty default is lost.
        this.moreShowOptions = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<HomeNetWorkShowOption> getHomeNetWorkShowOptions() {
        return homeNetWorkShowOptions;
    }

    public List<String> getMoreShowOptions() {
        return moreShowOptions;
    }

    public StatFilter getStatFilter() {
        return statFilter;
    }

    public void setHomeNetWorkShowOptions(List<HomeNetWorkShowOption> homeNetWorkShowOptions) {
        this.homeNetWorkShowOptions = homeNetWorkShowOptions;
    }

    public void setMoreShowOptions(List<String> moreShowOptions) {
        this.moreShowOptions = moreShowOptions;
    }

    public void setStatFilter(StatFilter statFilter) {
        this.statFilter = statFilter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.statFilter, flags);
        dest.writeList(this.homeNetWorkShowOptions);
        dest.writeStringList(this.moreShowOptions);
    }

    public static final Parcelable.Creator<HomeNetworkParam> CREATOR = new Parcelable.Creator<HomeNetworkParam>() {
        @Override
        public HomeNetworkParam createFromParcel(Parcel source) {
            return new HomeNetworkParam(source);
        }

        @Override
        public HomeNetworkParam[] newArray(int size) {
            return new HomeNetworkParam[size];
        }
    };
}
