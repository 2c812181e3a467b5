/*
 * Turns TerminalNetEQ samples into TrendPoint values and summarises them: sums, peaks, a label for
 * the first point's date, and an all-zero check. In MODE_FILL the points are rebuilt into one slot
 * per day for the seven days before today. Total duration and the largest absolute sum are cached
 * after the first nonzero result. The static SimpleDateFormat instances are shared by every
 * instance.
 */
package com.huawei.netopen.ifield.common.entity;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.DeviceDisplayUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WifiTrend {

  public static final int MODE_NONE = 0;

  public static final int MODE_FILL = 1;

  private static final int DAYS = 7;

  private static final float THRESHOLD = 0.01f;

  private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

  private static SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("MM/dd", Locale.ENGLISH);

  private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

  private long cachedTotal;

  /**
   * Starts at -1 so the first getMaxSignal call computes the value; a computed 0 is also
   * recomputed on every later call.
   */
  private float cachedPeak = -1;

  private List<TrendPoint> points;

  public WifiTrend(List<TrendPoint> points) {
    this.points = points;
  }

  /**
   * The getrBytes value goes to signal and the getsBytes value to delta, each divided by 1024, so
   * "2048" becomes 2.0. Time and online time parse with a default of 0, so a missing time yields a
   * point at epoch 0.
   */
  public WifiTrend(List<TerminalNetEQ> list, int mode) {
    this.points = new ArrayList<>();

    for (TerminalNetEQ eq : list) {
      TrendPoint point = new TrendPoint();
      point.setSignal(toMegabytes(eq.getrBytes()));
      point.setDelta(toMegabytes(eq.getsBytes()));
      point.setTime(StringUtils.parseLongOrDefault(eq.getTimePoint(), 0L));
      point.setDuration(StringUtils.parseLongOrDefault(eq.getOnlineTime(), 0L));
      this.points.add(point);
    }

    if (mode == MODE_FILL) {
      this.fillWithEmptyWeek();
    }
  }

  /**
   * Builds points for day-of-year base through base + 6, which is seven days ago through
   * yesterday; on day 100 that is days 93 to 99, each at the current time of day. YEAR is reset on
   * every pass because getTime() normalizes the fields, and a base below 1 rolls into the previous
   * year.
   */
  private List<TrendPoint> buildEmptyWeek() {
    List<TrendPoint> emptyPoints = new ArrayList<>();
    Calendar c = Calendar.getInstance();
    int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
    int base = dayOfYear - DAYS;
    int year = c.get(Calendar.YEAR);
    for (int offset = 0; offset < DAYS; offset++) {
      c.set(Calendar.YEAR, year);
      c.set(Calendar.DAY_OF_YEAR, base + offset);
      TrendPoint emptyPoint = new TrendPoint();
      emptyPoint.setTime(c.getTime().getTime());
      emptyPoint.setDelta(0f);
      emptyPoint.setSignal(0f);
      emptyPoints.add(emptyPoint);
    }
    return emptyPoints;
  }

  // replaces the points with the last DAYS days, copying values of matching days
  private void fillWithEmptyWeek() {
    List<WifiTrend.TrendPoint> src = this.points;
    Map<String, WifiTrend.TrendPoint> mapping = new HashMap<>();
    for (WifiTrend.TrendPoint point : src) {
      // Keys points by their "MM/dd" label, so samples from the same day collapse to the last one
      // and the year is ignored.
      mapping.put(point.getDayLabel(), point);
    }

    this.points = buildEmptyWeek();
    for (WifiTrend.TrendPoint target : this.points) {
      // Samples outside the seven days are dropped, and slots without a sample keep zeros. Only
      // delta, signal and duration are copied, so each slot keeps its built time.
      WifiTrend.TrendPoint source = mapping.get(target.getDayLabel());
      if (source == null) {
        continue;
      }
      target.setDelta(source.getDelta());
      target.setSignal(source.getSignal());
      target.setDuration(source.getDuration());
    }
  }

  private float toMegabytes(String bytes) {
    return StringUtils.parseFloatOrDefault(bytes, 0) / 1024;
  }

  /**
   * Compares only the day-of-year numbers of the first point and of now, ignoring the year. On day
   * 1 the yesterday check uses day 0, which no date has, so the previous day is printed as a
   * yyyy-MM-dd date.
   */
  public synchronized String getDisplayDate(Context context) {
    if (this.points.isEmpty()) {
      return "--";
    }

    Calendar c = Calendar.getInstance();
    int currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);
    c.setTimeInMillis(points.get(0).getTime());

    int pointDayOfYear = c.get(Calendar.DAY_OF_YEAR);
    if (pointDayOfYear == currentDayOfYear) {
      return context.getString(R.string.today);
    }

    currentDayOfYear--;
    if (pointDayOfYear == currentDayOfYear) {
      return context.getString(R.string.yesterday);
    }

    return DATE_FORMAT.format(new Date(c.getTimeInMillis()));
  }

  /**
   * Uses <=, so ties go to the later point: with signals 3, 5, 5 the third point is returned.
   * Returns null for an empty list or when every signal is negative.
   */
  public TrendPoint getPeakPoint() {
    TrendPoint point = null;
    float peak = 0f;

    for (TrendPoint value : this.points) {
      if (peak <= value.getSignal()) {
        peak = value.getSignal();
        point = value;
      }
    }

    return point;
  }

  public List<TrendPoint> getPoints() {
    return points;
  }

  public float getTotalSignal() {
    float sum = 0f;
    for (TrendPoint point : this.points) {
      sum += point.getSignal();
    }
    return sum;
  }

  /**
   * A total of 0 is not treated as cached and is summed again on each call.
   */
  public long getTotalTraffic() {
    if (this.cachedTotal > 0) {
      return this.cachedTotal;
    }

    this.cachedTotal = 0;
    for (TrendPoint point : this.points) {
      this.cachedTotal += point.getDuration();
    }

    return this.cachedTotal;
  }

  public String formatTotalDuration(Context context) {
    // The long total is narrowed to int before formatting.
    int duration = (int) this.getTotalTraffic();
    String defaultOutput = "0" + context.getString(R.string.minute);
    return DeviceDisplayUtils.formatUptime(context, duration, defaultOutput);
  }

  public float getMaxSignal() {
    if (this.cachedPeak > 0) {
      return this.cachedPeak;
    }

    this.cachedPeak = 0;
    for (WifiTrend.TrendPoint point : points) {
      // Each point contributes |delta| + |signal|; delta -2 and signal 3 give 5.
      this.cachedPeak = Math.max(point.getAbsoluteSum(), cachedPeak);
    }
    return this.cachedPeak;
  }

  public float getTotalDelta() {
    float sum = 0f;
    for (TrendPoint point : this.points) {
      sum += point.getDelta();
    }
    return sum;
  }

  /**
   * Uses the same tie and null rules as getPeakPoint, applied to delta.
   */
  public TrendPoint getPeakDelta() {
    TrendPoint point = null;
    float peak = 0f;

    for (TrendPoint value : this.points) {
      if (peak <= value.getDelta()) {
        peak = value.getDelta();
        point = value;
      }
    }

    return point;
  }

  /**
   * Returns true for an empty list.
   */
  public boolean isAllZero() {
    for (TrendPoint point : this.points) {
      if (!point.isZero()) {
        return false;
      }
    }
    return true;
  }

  public static class TrendPoint implements Cloneable {

    private long time;

    private long duration;

    private float signal;

    private float delta;

    private String label;

    @Override
    public TrendPoint clone() throws CloneNotSupportedException {
      return (TrendPoint) super.clone();
    }

    public synchronized String getDayLabel() {
      return DAY_FORMAT.format(new Date(this.time));
    }

    public float getSignal() {
      return this.signal;
    }

    /**
     * A non-empty label takes precedence; otherwise the time is formatted as HH:mm in the device's
     * default time zone.
     */
    public synchronized String getTimeLabel() {
      if (!TextUtils.isEmpty(this.label)) {
        return this.label;
      }
      return TIME_FORMAT.format(new Date(this.time));
    }

    public float getPeak() {
      return Math.max(this.signal, this.delta);
    }

    public long getDuration() {
      return this.duration;
    }

    public long getTime() {
      return this.time;
    }

    public float getAbsoluteSum() {
      return Math.abs(this.delta) + Math.abs(this.signal);
    }

    public float getDelta() {
      return this.delta;
    }

    public boolean isZero() {
      return Math.abs(this.getDelta()) < THRESHOLD
          && Math.abs(this.getSignal()) < THRESHOLD;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setSignal(float signal) {
      this.signal = signal;
    }

    public void setDuration(long duration) {
      this.duration = duration;
    }

    public void setTime(long time) {
      this.time = time;
    }

    public void setDelta(float delta) {
      this.delta = delta;
    }
  }
}
