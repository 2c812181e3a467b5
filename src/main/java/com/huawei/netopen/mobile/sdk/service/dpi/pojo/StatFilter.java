/*
 * Describes the time window and grouping cycle for quality statistics. Dates are cloned on the way
 * in and on the way out, so callers cannot change a filter's times through a Date they hold.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 网络质量统计的时间过滤条件
 *
 */
public class StatFilter implements Parcelable {

    private Date startTime;

    private Date endTime;

    private CYCLE cycle;

    public StatFilter() {}

    /**
     * getValue gives the text form of each cycle: "5min", "1hour" or "1day".
     */
    public enum CYCLE {
        /** 以5分钟为周期进行统计 */
        MIN("5min"),
        /** 以一小时为周期进行统计 */
        HOUR("1hour"),
        /** 以一天为周期进行统计 */
        DAY("1day");

        private String value;

        CYCLE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CYCLE getCycle() {
        return cycle;
    }

    public Date getEndTime() {
        return endTime == null ? null : (Date) endTime.clone();
    }

    public Date getStartTime() {
        return startTime == null ? null : (Date) startTime.clone();
    }

    public void setCycle(CYCLE cycle) {
        this.cycle = cycle;
    }

    /**
     * A null argument is ignored, so once a time is set it cannot be cleared back to null through
     * this setter.
     */
    public void setEndTime(Date endTime) {
        if (endTime != null) {
            this.endTime = (Date) endTime.clone();
        }

    }

    public void setStartTime(Date startTime) {
        if (startTime != null) {
            this.startTime = (Date) startTime.clone();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null cycle or time is carried as null.
        // The creator must read the values in this order: cycle, start, end.
        dest.writeValue(this.cycle);
        dest.writeValue(this.getStartTime());
        dest.writeValue(this.getEndTime());
    }

    public static final Parcelable.Creator<StatFilter> CREATOR = new Parcelable.Creator<StatFilter>() {
        @Override
        public StatFilter createFromParcel(Parcel source) {
            // Goes through the setters, so the dates read back are cloned once more, and null
            // times leave the fields at their default null.
            StatFilter statFilter = new StatFilter();
            statFilter.setCycle((CYCLE) source.readValue(CYCLE.class.getClassLoader()));
            statFilter.setStartTime((Date) source.readValue(Date.class.getClassLoader()));
            statFilter.setEndTime((Date) source.readValue(Date.class.getClassLoader()));
            return statFilter;
        }

        @Override
        public StatFilter[] newArray(int size) {
            return new StatFilter[size];
        }
    };
}
