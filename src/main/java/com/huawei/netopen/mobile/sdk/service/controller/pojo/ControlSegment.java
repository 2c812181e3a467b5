/*
 * Describes a time segment with a set of weekdays, an enabled flag and a repeat mode, and extends
 * TimeModel for its start and end time strings. writeToParcel and CREATOR.createFromParcel share
 * one layout: start, end, day count, each day's ordinal, enable as an int, then repeat mode.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.TimeModel;

import java.util.HashSet;
import java.util.Set;

public class ControlSegment extends TimeModel implements Parcelable {

    private Set<DAY_OF_WEEK> dayOfWeeks;

    /**
     * New segments start enabled with WEEKLY repeat until a setter or the parcel reader replaces
     * these values.
     */
    private boolean enable = true;

    private RepeatMode repeatMode = RepeatMode.WEEKLY;
    public static final Creator<ControlSegment> CREATOR = new Creator<ControlSegment>() {
        @Override
        public ControlSegment createFromParcel(Parcel in) {
            ControlSegment mode = new ControlSegment();
            mode.setStartTime(in.readString());
            mode.setEndTime(in.readString());
            // The count is followed by that many ordinals, each mapped back through
            // DAY_OF_WEEK.values(), so reordering the enum constants changes which day a stored
            // index means. For example, ordinals 1 and 3 come back as DAY_OF_WEEK_1 and
            // DAY_OF_WEEK_3.
            int length = in.readInt();

            Set<DAY_OF_WEEK> dayOfWeeks = new HashSet<>();
            for (int i = 0; i < length; i++) {
                dayOfWeeks.add(DAY_OF_WEEK.values()[in.readInt()]);
            }
            mode.setDayOfWeeks(dayOfWeeks);
            mode.setEnable(in.readInt() != 0);
            mode.setRepeatMode((RepeatMode) in.readValue(RepeatMode.class.getClassLoader()));
            return mode;
        }

        @Override
        public ControlSegment[] newArray(int size) {
            return new ControlSegment[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getStartTime());
        dest.writeString(getEndTime());
        // A null day set is written as a count of 0, so after a round trip the reader sees an
        // empty HashSet instead of null. Ordinals follow the set's iteration order, which the
        // reader does not depend on.
        if (this.dayOfWeeks != null) {
            dest.writeInt(this.dayOfWeeks.size());
            for (DAY_OF_WEEK temp : this.dayOfWeeks) {
                dest.writeInt(temp.ordinal());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(this.enable ? 1 : 0);
        dest.writeValue(this.repeatMode);
    }

    public Set<DAY_OF_WEEK> getDayOfWeeks() {
        return this.dayOfWeeks;
    }

    public RepeatMode getRepeatMode() {
        return this.repeatMode;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setDayOfWeeks(Set<DAY_OF_WEEK> dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }
    
    public enum DAY_OF_WEEK
    {
        DAY_OF_WEEK_0, DAY_OF_WEEK_1, DAY_OF_WEEK_2, DAY_OF_WEEK_3, DAY_OF_WEEK_4, DAY_OF_WEEK_5, DAY_OF_WEEK_6;
    }
}
