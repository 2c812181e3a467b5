/*
 * Formats and parses dates and times with SimpleDateFormat patterns, and reads the wall clock and
 * the uptime clock. Most methods build a new SimpleDateFormat on each call, using the device's
 * default locale and time zone unless a zone or locale is set explicitly. Parse failures end in
 * null, "", the current time or a thrown ParseException depending on the method, so callers must
 * check which one applies. LOG_FORMAT_MILLIS is the one shared formatter that is used, and it is
 * formatted under a lock. formatRelativeTime and formatMinutesAsDuration produce Chinese labels.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.LogMessageBuilder;

public class TimeUtil {
    public static final String FORMAT_COMPACT_DATE_TIME = "yyyyMMddHHmmss";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DOT_DATE_TIME = "yyyy.MM.dd HH:mm:ss";
    public static final String FORMAT_DOT_DATE = "yyyy.MM.dd";
    public static final String FORMAT_YEAR = "yyyy";
    public static final String FORMAT_SLASH_MINUTE = "yyyy/MM/dd HH:mm";
    public static final String TAG = "TimeUtil";
    /**
     * 24 × 60 × 60 × 1000; formatRelativeTime uses it to find yesterday and isOlderThanDays uses
     * it to scale days.
     */
    public static final long MILLLIS_OF_ONE_DAY = 86400000L;
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * Gives the same output as nowDateMinute, in the default zone and locale.
     */
    public static String nowDateMinuteValue() {
        return new SimpleDateFormat(FORMAT_DATE_MINUTE).format(new Date());
    }

    /**
     * Uptime clock that keeps counting during deep sleep and does not move when the wall clock is
     * changed, so it suits interval measurement; the division truncates.
     */
    public static long elapsedRealtimeSeconds() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    public static long currentEpochSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The "GMT-0" zone makes this a UTC stamp, while nowCompactDateTime uses the device zone.
     */
    public static String nowGmtCompactDateTime() {
        Date currentDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_COMPACT_DATE_TIME);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT-0"));
        return formatter.format(currentDate);
    }

    public static String currentDateTimeString() {
        return formatDateTime(new Date());
    }

    public static String formatNowWithPattern(String pattern) {
        return formatDateWith(new Date(), pattern);
    }

    public static String formatDateTime(Date date) {
        return formatDateWith(date, FORMAT_DATE_TIME_SECONDS);
    }

    public static String formatDateWith(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Reparses a 14-digit yyyyMMddHHmmss stamp and reformats it as "yyyy.MM.dd HH:mm:ss". The
     * first 10 characters become the date entry and the trimmed remainder becomes the time entry.
     * The result always has two elements, both "" if parsing fails.
     */
    public static String[] splitDateTime(String dateTimeString) {
        String formatTime = null;
        try {
            SimpleDateFormat smd = new SimpleDateFormat(FORMAT_DOT_DATE_TIME);
            Date date = new SimpleDateFormat(FORMAT_COMPACT_DATE_TIME).parse(dateTimeString);
            formatTime = smd.format(date);
        } catch (ParseException pe) {
            LogManager.logError(TAG,
                    LogMessageBuilder.newBuilder("getSeperateDate Exception: ").append(pe.getMessage()).toString());
        }
        String[] dateTime = {"", ""};
        // formatTime stays null after a failed parse, and anything shorter than 10 characters
        // would make substring(0, 10) throw.
        if (TextUtils.isEmpty(formatTime) || formatTime.length() < 10) {
            return dateTime;
        }
        dateTime[0] = formatTime.substring(0, 10).trim();
        dateTime[1] = formatTime.substring(10).trim();
        return dateTime;
    }

    /**
     * Returns null when the text does not match "yyyy-MM-dd HH:mm:ss", so callers must check the
     * result.
     */
    public static Date parseDateTime(String dateTimeString) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME_SECONDS);
        Date date = null;
        try {
            date = format.parse(dateTimeString);
        } catch (ParseException pe) {
            LogManager.logError(TAG,
                    LogMessageBuilder.newBuilder("getStringtoCalendar Exception: ").append(pe.getMessage()).toString());
        }
        return date;
    }

    /**
     * DateFormat.format accepts a Number as epoch milliseconds, which is why the autoboxed long
     * works here.
     */
    public static String formatMillis(long millis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(millis);
    }

    public static String formatNow(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * Returns "" when mydate does not match formVat.
     */
    public static String convertDateFormat(String mydate, String formVat, String toFormat) {
        SimpleDateFormat myFormat = new SimpleDateFormat(formVat);
        String newDateString = "";
        try {
            SimpleDateFormat targetFormat = new SimpleDateFormat(toFormat);
            newDateString = targetFormat.format(myFormat.parse(mydate));
        } catch (ParseException pe) {
            LogManager.logError(TAG,
                    LogMessageBuilder.newBuilder("getTimeForString Exception: ").append(pe.getMessage()).toString());
        }
        return newDateString;
    }

    public static String timeZoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        // The offset includes daylight saving at the current instant, and integer division
        // truncates toward zero: +5:30 (19800000 ms) gives "5" and −3:30 gives "-3".
        int offsetFromGMTHour = tz.getOffset(System.currentTimeMillis()) / 3600000;
        return String.valueOf(offsetFromGMTHour);
    }

    /**
     * Renders a timestamp relative to now. For the same calendar day it gives hours elapsed, or
     * "刚刚" under one hour (14:10 seen at 16:30 gives "2小时前"). For the previous day it gives the
     * "昨天 " prefix plus HH:mm; anything else gets month, day and time without the year.
     */
    public static String formatRelativeTime(String time) {
        String hourAgoFormat = "MM月dd日 HH:mm";
        String hourOfYesterdayFormat = "HH:mm";
        String yesterdayTips = "昨天 ";
        String[] timeFormatArray = {"yyyy-MM-dd HH", FORMAT_DATE_MINUTE};

        // Text shorter than the 16-character minute pattern, such as "yyyy-MM-dd HH" (13
        // characters), is parsed at hour precision.
        String format = time.length() < timeFormatArray[1].length()
            ? timeFormatArray[0]
            : timeFormatArray[1];
        Date dateTime = parseDateSafe(time, format);
        if (dateTime == null) {
            return "";
        }
        Date currentDateTime = new Date();
        Date dateBeforeOneDay = new Date();

        String timeDate = formatDateWith(dateTime, FORMAT_DATE);
        String currentDate = formatDateWith(currentDateTime, FORMAT_DATE);
        // Yesterday is whichever calendar date lies 24 hours before now, compared as yyyy-MM-dd
        // strings.
        dateBeforeOneDay.setTime(currentDateTime.getTime() - MILLLIS_OF_ONE_DAY);
        String dateBeforeOneDayStr = formatDateWith(dateBeforeOneDay, FORMAT_DATE);

        if (timeDate.equals(currentDate)) {
            // The same-day check keeps the difference under one day, so the int cast cannot
            // overflow.
            int diff = (int) (currentDateTime.getTime() - dateTime.getTime());
            // A time later today is not in the past, so it falls back to the month-day format.
            if (diff <= 0) {
                return formatDateWith(dateTime, hourAgoFormat);
            }
            int diffHour = diff / 3600000;
            if (diffHour == 0) {
                return "刚刚";
            }
            return diffHour + "小时前";
        }
        if (!timeDate.equals(dateBeforeOneDayStr)) {
            return formatDateWith(dateTime, hourAgoFormat);
        }
        return LogMessageBuilder.newBuilder(yesterdayTips).append(formatDateWith(dateTime, hourOfYesterdayFormat)).toString();
    }

    /**
     * Returns null on a mismatch without logging; parseDate also logs and returns null for empty
     * input.
     */
    public static Date parseDateSafe(String dateString, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(dateString);
        } catch (ParseException ex) {
            return null;
        }
    }

    public static Date parseDateOrThrow(String dateString, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(dateString);
    }

    public static Date parseDate(String dateString, String pattern) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return sdf.parse(dateString);
        } catch (ParseException pe) {
            LogManager.logError(TAG, LogMessageBuilder.newBuilder("parse Exception: ").append(pe.getMessage()).toString());
            return null;
        }
    }

    // Each pattern of the array is tried in order.
    public static Date parseDateWithFormats(String timeString, String[] formatStringArray)
        throws ParseException {
        // An empty array returns null. If no pattern matches, the last failure propagates to the caller.
        if (formatStringArray.length <= 0) {
            return null;
        }
        // Only the most recent failure is kept and rethrown.
        ParseException lastException = null;
        for (String formatString : formatStringArray) {
            try {
                return parseDateOrThrow(timeString, formatString);
            } catch (ParseException pe) {
                lastException = pe;
            }
        }
        throw lastException;
    }

    public static Date parseDateAnyFormat(String timeString) throws ParseException {
        // DateFormat.parse accepts a matching prefix and ignores trailing text, so longer patterns
        // come first. If "yyyyMMdd" were tried before the 14-digit pattern, it would accept a full
        // stamp and lose the time.
        String[] dateFormat = {FORMAT_DATE_TIME_SECONDS, FORMAT_DATE, "yyyy/MM/dd HH:mm;ss",
            "yyyy/MM/dd", FORMAT_COMPACT_DATE_TIME, "yyyyMMdd"};
        // Input must match one of these patterns or ParseException is thrown.
        return parseDateWithFormats(timeString, dateFormat);
    }

    public static String formatSlashMinute(long milis) {
        Date date = new Date(milis);
        return new SimpleDateFormat(FORMAT_SLASH_MINUTE, Locale.ENGLISH).format(date);
    }

    /**
     * A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateWithPatternOrDefault(long milis, String pattern) {
        Date date = new Date(milis);
        String patternResult = TextUtils.isEmpty(pattern) ? FORMAT_DATE_TIME_SECONDS : pattern;
        return new SimpleDateFormat(patternResult).format(date);
    }

    public static String formatSlashDateTimeLong(long milis) {
        Date date = new Date(milis);
        // Note the three spaces between the date and the time.
        return new SimpleDateFormat("yyyy/MM/dd   HH:mm").format(date);
    }

    // Rounds up to whole units; anything under 60 counts as one.
    public static String formatDurationMinutes(int duration) {
        String minute = "min";
        String hour = "h";
        int flag = 1;
        if (duration < 60) {
            return flag + minute;
        }
        // Traces: 70 gives round(1.17) = 1 with 10 minutes left over, which becomes "2h"; 90 gives
        // round(1.5) = 2 with −30 left over, which stays "2h"; 120 gives "2h".
        int hours = Math.round(duration / 60.0F);
        int minutes = Math.round(duration - hours * 60.0F);
        hours = minutes > 0 ? hours + 1 : hours;
        return hours + hour;
    }

    /**
     * Truncates to whole minutes, and a future timestamp gives a negative value.
     */
    public static long minutesSince(long timestamp) {
        return (System.currentTimeMillis() - timestamp) / 60000;
    }

    public static String formatMinutesAsDuration(String duration) {
        // Non-numeric text throws NumberFormatException. 45 gives "45分钟", 125 gives "2小时5分钟" and
        // 120 gives "2小时".
        Integer iDuration = Integer.parseInt(duration);
        String minute = "分钟";
        String hour = "小时";
        if (iDuration < 60) {
            return iDuration + minute;
        }
        int h = iDuration / 60;
        int m = Math.round(iDuration - h * 60.0F);
        return h + hour + (m == 0 ? "" : m + minute);
    }

    /**
     * Calendar.getInstance() starts at the current time, so a parse failure returns now rather
     * than a sentinel.
     */
    public static long dateToMillis(String formatDate) {
        String dateFormat = "yyyy/MM/dd HH:mm:ss";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            Date date = sdf.parse(formatDate);
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (ParseException pe) {
            LogManager.logError(TAG,
                    LogMessageBuilder.newBuilder("dateToLong Exception: ").append(pe.getMessage()).toString());
            return calendar.getTimeInMillis();
        }
    }

    /**
     * A null date gives "" instead of throwing.
     */
    public static String formatDateNullable(Date date, String format) {
        if (date != null) {
            return new SimpleDateFormat(format).format(date);
        }
        return "";
    }

    /**
     * Shared across calls, so every format call on it goes through the TimeUtil.class lock in
     * formatMillisLong.
     */
    public static final SimpleDateFormat LOG_FORMAT_MILLIS = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");

    // The shared SimpleDateFormat is not thread-safe.
    public static synchronized String formatMillisLong(Long timestampMillis) {
        synchronized (TimeUtil.class) {
            return LOG_FORMAT_MILLIS.format(new Date(timestampMillis));
        }
    }

    public static final SimpleDateFormat FORMAT_COMPACT_DATE = new SimpleDateFormat("yyyyMMdd");

    /**
     * Uses the device zone, unlike nowGmtCompactDateTime.
     */
    public static String formatCompactDateTime(long currentTime) {
        Date date = new Date(currentTime);
        return new SimpleDateFormat(FORMAT_COMPACT_DATE_TIME).format(date);
    }

    /**
     * StringUtil.generateRequestId builds request ids from this stamp.
     */
    public static String nowCompactDateTime() {
        return new SimpleDateFormat(FORMAT_COMPACT_DATE_TIME).format(new Date());
    }

    public static String nowDateMinute() {
        return new SimpleDateFormat(FORMAT_DATE_MINUTE).format(new Date());
    }

    public static String nowDateTime() {
        return new SimpleDateFormat(FORMAT_DATE_TIME_SECONDS).format(new Date());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentUnixSeconds() {
        // Truncates to whole seconds.
        return currentTimeMillis() / 1000;
    }

    public static boolean isOlderThanDays(long timestamp, long nowMillis, int maxDurationDays) {
        // The int days are promoted to long before multiplying, so large counts do not overflow
        // int. The check is strict: with 3 days the limit is 259200000 ms, and a timestamp exactly
        // that old is not considered older.
        return nowMillis - timestamp > maxDurationDays * MILLLIS_OF_ONE_DAY;
    }
}
