/*
 * Builds a fixed seven-day view of daily usage. Placeholder slots are made for the seven days
 * before today, and each stored usage whose day formats to the same "MM/dd" text is copied into
 * its slot. Stored usages are trimmed in place to the last seven entries on every read. Traffic
 * records are only stored and returned. The nested classes return "0" for empty byte, minute,
 * upload and download values.
 */
package com.huawei.netopen.ifield.common.entity;

import android.text.TextUtils;

import com.huawei.netopen.ifield.common.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeeklyTrend {

  private static final String DEFAULT_VALUE = "0";

  private static final String DATE_PATTERN = "MM/dd";

  private static final int DAYS = 7;

  private List<DailyUsage> usages;

  private List<DailyTraffic> traffics;

  /**
   * Moves today back by the given number of days through DAY_OF_YEAR; Calendar's default lenient
   * mode rolls a result below day 1 into the previous year. The date is formatted as month/day in
   * English, so days = 3 on 03/10 gives "03/07".
   */
  private String formatDate(int days) {
    Calendar c = Calendar.getInstance();
    c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - days);
    Date date = c.getTime();
    return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(date);
  }

  /**
   * Builds seven slots oldest first, from seven days ago (i = 7) to yesterday (i = 1), so today
   * has no slot. Minutes and bytes stay null and read back as "0".
   */
  private List<DailyUsage> createEmptyWeek() {
    List<DailyUsage> list = new ArrayList<>();
    for (int i = DAYS; i > 0; --i) {
      DailyUsage dailyUsage = new DailyUsage();
      dailyUsage.setDay(formatDate(i));
      dailyUsage.setWeekday(DEFAULT_VALUE);
      dailyUsage.setHours(DEFAULT_VALUE);
      dailyUsage.setNote(DEFAULT_VALUE);
      list.add(dailyUsage);
    }

    return list;
  }

  /**
   * Returns null when no usages were set; otherwise the result always has seven slots, even if
   * usages is empty. Matching compares only "MM/dd", so the year plays no part, and when several
   * usages fall on the same day the last one in the list wins.
   */
  public List<DailyUsage> getWeeklyUsages() {
    if (this.usages == null) {
      return null;
    }

    int len = usages.size();

    // keep only the latest DAYS entries
    if (usages.size() > DAYS) {
      // Removes entries from the front of the stored list itself. With 10 usages the first three
      // are dropped for good, so a later call sees only seven.
      for (int i = 0; i < len - DAYS; i++) {
        usages.remove(0);
      }
    }

    List<DailyUsage> weekUsages = createEmptyWeek();

    for (DailyUsage emptyUsage : weekUsages) {
      for (DailyUsage usage : usages) {
        // Converts the stored day value into the same "MM/dd" form as the slots before comparing.
        String day = AppUtils.formatTimestamp(DATE_PATTERN, usage.getDay());
        if (emptyUsage.getDay().equals(day)) {
          emptyUsage.setWeekday(usage.getWeekday());
          emptyUsage.setHours(usage.getHours());
          emptyUsage.setNote(usage.getNote());
          emptyUsage.setMinutes(usage.getMinutes());
          emptyUsage.setBytes(usage.getBytes());
        }
      }
    }
    return weekUsages;
  }

  public List<DailyTraffic> getTraffics() {
    return traffics;
  }

  /**
   * Goes through the same steps as getWeeklyUsages, including trimming the stored list, and
   * returns the same result.
   */
  public List<DailyUsage> getWeekUsages() {
    if (this.usages == null) {
      return null;
    }

    int len = usages.size();

    // keep only the latest DAYS entries
    if (usages.size() > DAYS) {
      for (int i = 0; i < len - DAYS; i++) {
        usages.remove(0);
      }
    }

    List<DailyUsage> weekUsages = createEmptyWeek();

    for (DailyUsage emptyUsage : weekUsages) {
      for (DailyUsage usage : usages) {
        String day = AppUtils.formatTimestamp(DATE_PATTERN, usage.getDay());
        if (emptyUsage.getDay().equals(day)) {
          emptyUsage.setWeekday(usage.getWeekday());
          emptyUsage.setHours(usage.getHours());
          emptyUsage.setNote(usage.getNote());
          emptyUsage.setMinutes(usage.getMinutes());
          emptyUsage.setBytes(usage.getBytes());
        }
      }
    }

    return weekUsages;
  }

  public void setTraffics(
      List<DailyTraffic> traffics) {
    this.traffics = traffics;
  }

  public void setUsages(List<DailyUsage> usages) {
    this.usages = usages;
  }

  /**
   * One day's usage values held as strings. Only minutes and bytes fall back to "0" when null or
   * empty; weekday, hours and note are returned as stored.
   */
  public static class DailyUsage {
    private String weekday;

    private String hours;

    private String note;

    private String day;

    private String minutes;

    private String bytes;

    public String getMinutes() {
      return TextUtils.isEmpty(minutes) ? DEFAULT_VALUE : minutes;
    }

    public String getBytes() {
      return TextUtils.isEmpty(bytes) ? DEFAULT_VALUE : bytes;
    }

    public String getNote() {
      return note;
    }

    public String getDay() {
      return day;
    }

    public String getWeekday() {
      return weekday;
    }

    public String getHours() {
      return hours;
    }

    public void setMinutes(String minutes) {
      this.minutes = minutes;
    }

    public void setBytes(String bytes) {
      this.bytes = bytes;
    }

    public void setNote(String note) {
      this.note = note;
    }

    public void setDay(String day) {
      this.day = day;
    }

    public void setWeekday(String weekday) {
      this.weekday = weekday;
    }

    public void setHours(String hours) {
      this.hours = hours;
    }
  }

  /**
   * One day's traffic values held as strings. Only download and upload fall back to "0" when null
   * or empty.
   */
  public static class DailyTraffic {

    private String upload;

    private String download;

    private String date;

    private String duration;

    private String total;

    private String label;

    public String getDownload() {
      return TextUtils.isEmpty(download) ? DEFAULT_VALUE : download;
    }

    public String getUpload() {
      return TextUtils.isEmpty(upload) ? DEFAULT_VALUE : upload;
    }

    public String getLabel() {
      return label;
    }

    public String getDate() {
      return date;
    }

    public String getDuration() {
      return duration;
    }

    public String getTotal() {
      return total;
    }

    public void setDownload(String download) {
      this.download = download;
    }

    public void setUpload(String upload) {
      this.upload = upload;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setDate(String date) {
      this.date = date;
    }

    public void setDuration(String duration) {
      this.duration = duration;
    }

    public void setTotal(String total) {
      this.total = total;
    }
  }
}
