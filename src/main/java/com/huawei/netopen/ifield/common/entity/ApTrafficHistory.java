package com.huawei.netopen.ifield.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rate history of one device: one sample per day of the last week and one per hour of the last
 * day. Rates are the send (up) and receive (down) rates the statistics report.
 */
public class ApTrafficHistory {
    private final List<DayPointSample> daySamples = new ArrayList<>();

    private final List<TimePointSample> timeSamples = new ArrayList<>();

    public List<DayPointSample> getDaySamples() {
        return daySamples;
    }

    public List<TimePointSample> getTimeSamples() {
        return timeSamples;
    }

    /**
     * One day of the week chart, labelled by its date.
     */
    public static class DayPointSample {
        private final String date;

        private final String upSpeed;

        private final String downSpeed;

        public DayPointSample(String date, String upSpeed, String downSpeed) {
            this.date = date;
            this.upSpeed = upSpeed;
            this.downSpeed = downSpeed;
        }

        public String getDate() {
            return date;
        }

        public String getUpSpeed() {
            return upSpeed;
        }

        public String getDownSpeed() {
            return downSpeed;
        }
    }

    /**
     * One hour of the day chart; the time is in epoch milliseconds.
     */
    public static class TimePointSample {
        private final String time;

        private final String upSpeed;

        private final String downSpeed;

        public TimePointSample(String time, String upSpeed, String downSpeed) {
            this.time = time;
            this.upSpeed = upSpeed;
            this.downSpeed = downSpeed;
        }

        public String getTime() {
            return time;
        }

        public String getUpSpeed() {
            return upSpeed;
        }

        public String getDownSpeed() {
            return downSpeed;
        }
    }
}
