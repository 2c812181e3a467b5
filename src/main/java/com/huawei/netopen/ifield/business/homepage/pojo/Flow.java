/*
 * Holds daily and weekly value lists and presents the weekly one as exactly seven day slots.
 * getWeekList first trims the stored weekly list in place to its last seven entries. It then
 * builds seven zeroed slots for the seven days before today and copies into each slot the value,
 * category and unit of any stored entry whose formatted date matches. The daily list is returned
 * unchanged.
 */
package com.huawei.netopen.ifield.business.homepage.pojo;

import com.huawei.netopen.ifield.common.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Flow {
    private static final int MAX_WEEK_COUNT = 7;

    private List<DayBean> dayList;

    private List<WeekBean> weekList;

    // 获取距离当前天数之前的日期
    private String formatDaysAgo(int agoCount) {
        Calendar calendar = Calendar.getInstance();
        // Subtracting from the day of the year relies on Calendar's default leniency: a result
        // below 1 rolls back into the previous year instead of failing.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - agoCount);
        Date date = calendar.getTime();
        // Produces "MM/dd" text, the same pattern getWeekList passes to AppUtils.formatTimestamp,
        // so slot dates and entry dates can be compared as plain strings.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        return sdf.format(date);
    }

    private List<WeekBean> buildEmptyWeek() {
        List<WeekBean> emptyWeeks = new ArrayList<>();
        // Counts down from 7 to 1 so the slots run oldest first, from seven days ago to yesterday;
        // today gets no slot.
        for (int i = MAX_WEEK_COUNT; i > 0; i--) {
            WeekBean dayBean = new WeekBean();
            dayBean.setDate(formatDaysAgo(i));
            dayBean.setValue(0);
            dayBean.setCategory("0");
            dayBean.setUnit("0");
            emptyWeeks.add(dayBean);
        }
        return emptyWeeks;
    }

    public List<DayBean> getDayList() {
        return dayList;
    }

    public List<WeekBean> getWeekList() {
        if (weekList == null) {
            return null;
        }
        // Trims the stored list in place by dropping entries from the front until seven remain;
        // with 9 entries, two are removed.
        int elemCount = weekList.size();
        if (weekList.size() > MAX_WEEK_COUNT) {
            for (int i = 0; i < elemCount - MAX_WEEK_COUNT; i++) {
                this.weekList.remove(0);
            }
        }
        // The method returns these new slots, never the stored beans. A slot with no matching
        // entry keeps value 0 and "0" as its category and unit, and an empty stored list yields
        // seven zero slots.
        List<WeekBean> emptyWeeks = buildEmptyWeek();
        for (WeekBean weekBean : emptyWeeks) {
            for (WeekBean bean : this.weekList) {
                String formatTimestamp = AppUtils.formatTimestamp("MM/dd", bean.getDate());
                // Each stored entry is checked against each slot, so when two entries match the
                // same day, the one later in the list wins.
                if (weekBean.getDate().equals(formatTimestamp)) {
                    weekBean.setValue(bean.getValue());
                    weekBean.setCategory(bean.getCategory());
                    weekBean.setUnit(bean.getUnit());
                }
            }
        }
        return emptyWeeks;
    }

    public void setDayList(List<DayBean> dayList) {
        this.dayList = dayList;
    }

    public void setWeekList(List<WeekBean> weekList) {
        this.weekList = weekList;
    }

    public static class WeekBean {
        private String date;

        private double value;

        private String category;

        private String unit;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDate() {
            return date;
        }

        public double getValue() {
            return value;
        }

        public String getCategory() {
            return category;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }

    public static class DayBean {
        private String date;

        private double value;

        private String category;

        private String unit;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getDate() {
            return date;
        }

        public double getValue() {
            return value;
        }

        public String getCategory() {
            return category;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
