/*
 * Bundles the request for WLAN terminal quality statistics: the MAC of an AP or station, a time
 * filter, a list of show options and extra option names. It is passed as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep the order MAC, filter, option list, string
 * list.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * wlan终端网络质量统计请求参数
 *
 */
public class TerminalNetParam implements android.os.Parcelable {
    private String apOrSTAMac;

    private StatFilter statFilter;

    private List<TerminalNetShowOption> terminalNetShowOptions;

    /**
     * Empty by default, so a freshly built request holds a non-null list. Unparcelling replaces
     * it, and gives null if null was written.
     */
    private List<String> moreShowOptions = new ArrayList<>();

    public TerminalNetParam() {}

    protected TerminalNetParam(Parcel in) {
        this.apOrSTAMac = in.readString();
        // The filter is read with its own class loader and rebuilt through the StatFilter creator,
        // which clones its dates.
        this.statFilter = in.readParcelable(StatFilter.class.getClassLoader());
        this.terminalNetShowOptions = in.readArrayList(TerminalNetShowOption.class.getClassLoader());
        this.moreShowOptions = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getApOrSTAMac() {
        return apOrSTAMac;
    }

    public List<String> getMoreShowOptions() {
        return moreShowOptions;
    }

    public StatFilter getStatFilter() {
        return statFilter;
    }

    public List<TerminalNetShowOption> getTerminalNetShowOptions() {
        return terminalNetShowOptions;
    }

    public void setApOrSTAMac(String apOrSTAMac) {
        this.apOrSTAMac = apOrSTAMac;
    }

    public void setMoreShowOptions(List<String> moreShowOptions) {
        this.moreShowOptions = moreShowOptions;
    }

    public void setStatFilter(StatFilter statFilter) {
        this.statFilter = statFilter;
    }

    public void setTerminalNetShowOptions(List<TerminalNetShowOption> terminalNetShowOptions) {
        this.terminalNetShowOptions = terminalNetShowOptions;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.apOrSTAMac);
        dest.writeParcelable(this.statFilter, flags);
        // writeList pairs with readArrayList above, which needs the option class loader to restore
        // each element.
        dest.writeList(this.terminalNetShowOptions);
        dest.writeStringList(this.moreShowOptions);
    }

    public static final Creator<TerminalNetParam> CREATOR = new Creator<TerminalNetParam>() {
        @Override
        public TerminalNetParam createFromParcel(Parcel source) {
            return new TerminalNetParam(source);
        }

        @Override
        public TerminalNetParam[] newArray(int size) {
            return new TerminalNetParam[size];
        }
    };
}
