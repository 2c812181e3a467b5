/*
 * Date and time formatting helpers built on SimpleDateFormat with an English locale, creating a
 * new formatter on every call so none is shared between threads. Bad input never throws: empty or
 * unparsable text yields an empty string or a fallback value. Conversions use the device's default
 * time zone and UTC.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.Logger;

public final class DateUtils {
    private static final String TAG = "com.huawei.netopen.ifield.common.utils.g0";

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String UTC_ZONE_ID = "UTC";

    private static final int MILLIS_PER_SECOND = 1000;

    private static final String TIME_PATTERN = "HH:mm";

    private DateUtils() {
    }

    /**
     * A null date means now, and a blank pattern falls back to DATE_TIME_PATTERN.
     */
    public static String formatDate(Date pDate, String pattern) {
        Date date = pDate == null ? new Date() : pDate;
        String datePattern = StringUtils.isEmptyOrBlank(pattern) ? DATE_TIME_PATTERN : pattern;
        return new SimpleDateFormat(datePattern, Locale.ENGLISH).format(date);
    }

    /**
     * Non-numeric millis parse to 0, so the result shows the epoch instant rather than an empty
     * string; only empty input gives "".
     */
    public static String formatMillis(String pattern, String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        Date date = new Date(StringUtils.parseLongOrDefault(millis, 0));
        return formatWithPattern(pattern, date);
    }

    public static String formatWithPattern(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return simpleDateFormat.format(date);
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return simpleDateFormat.format(new Date());
    }

    public static String currentCompactTimestamp() {
        return formatNow("yyyyMMddHHmmss");
    }

    /**
     * Reads the input as UTC with no offset suffix and writes it in the device zone, e.g.
     * T10:00:00 in a UTC+8 zone becomes 18:00:00. Text that does not match the pattern returns "".
     */
    public static String convertIsoToLocal(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat hhmmMode = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(UTC_ZONE_ID));
        hhmmMode.setTimeZone(TimeZone.getDefault());
        Date date;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException ex) {
            Logger.warn(TAG, "time format is error: %s", time);
            return "";
        }
        return hhmmMode.format(date);
    }

    /**
     * Treats the HH:mm input as device-local time and rewrites it in UTC, e.g. "08:30" in a UTC+2
     * zone gives "06:30". Empty or unparsable input returns "".
     */
    public static String toUtcTime(String pTime) {
        if (!TextUtils.isEmpty(pTime)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH);
            Date date;
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            try {
                date = simpleDateFormat.parse(pTime);
            } catch (ParseException ex) {
                return "";
            }
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(UTC_ZONE_ID));
            return simpleDateFormat.format(date);
        } else {
            return "";
        }
    }

    /**
     * Truncates an epoch-millis value to the start of its hour in the device zone by formatting
     * down to the hour and parsing back, e.g. 10:37:12.500 becomes 10:00:00.000 that day. On a
     * parse failure the input comes back unchanged.
     */
    public static long hourToMillis(long millis) {
        String rawTime = String.valueOf(millis);
        String hourTime = formatMillis("yyyy-MM-dd-HH", rawTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.ENGLISH);
        long time = 0L;
        try {
            time = simpleDateFormat.parse(hourTime).getTime();
        } catch (ParseException ex) {
            Logger.debug(TAG, "ParseException");
            time = millis;
        }
        return time;
    }
}
