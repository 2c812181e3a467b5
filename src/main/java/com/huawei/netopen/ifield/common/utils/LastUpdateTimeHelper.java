/*
 * Stores a per-prefix "last updated" timestamp in preferences and formats it for display as today,
 * yesterday or a full date. Each instance reads and writes under its own key. The shared
 * DEFAULT_INSTANCE uses the prefix "default" and needs the application instance when the class
 * loads.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.PreferenceUtils;

public class LastUpdateTimeHelper {

    public static final LastUpdateTimeHelper DEFAULT_INSTANCE = new LastUpdateTimeHelper(BaseApplication.getInstance().getBaseContext(), "default");

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(" HH:mm", Locale.ENGLISH);

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

    private final Context context;

    private final String lastUpdateKey;

    public LastUpdateTimeHelper(Context context, String keyPrefix) {
        this.context = context;
        // The prefix "default" gives the key "default_lastUpdateTime".
        lastUpdateKey = keyPrefix + "_" + "lastUpdateTime";
    }

    public synchronized String getLastUpdateText() {
        long lastTime = PreferenceUtils.getLong(lastUpdateKey);
        // A stored 0 means no update was ever recorded and gives an empty string.
        if (lastTime == 0) {
            return "";
        }

        Calendar now = Calendar.getInstance();
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int nowYear = now.get(Calendar.YEAR);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastTime);
        boolean sameYear = nowYear == last.get(Calendar.YEAR);
        // The two SimpleDateFormat fields are static and shared by all instances, and
        // SimpleDateFormat is not thread-safe, so formatting locks the class rather than this
        // instance.
        synchronized (LastUpdateTimeHelper.class) {
            if (sameYear && nowDay == last.get(Calendar.DAY_OF_YEAR)) {
                // TIME_FORMAT starts with a space, so the label is followed by text such as "
                // 09:30". Yesterday means the same year with a day of year one greater.
                return context.getResources().getString(R.string.today) + TIME_FORMAT.format(new Date(last.getTimeInMillis()));
            } else if (sameYear && nowDay == last.get(Calendar.DAY_OF_YEAR) + 1) {
                return context.getResources().getString(R.string.yesterday) + TIME_FORMAT.format(new Date(last.getTimeInMillis()));
            }
            return DATE_TIME_FORMAT.format(new Date(last.getTimeInMillis()));
        }
    }

    public String getLastUpdateKey() {
        return lastUpdateKey;
    }

    public boolean isNeverUpdated() {
        return PreferenceUtils.getLong(lastUpdateKey) == 0;
    }

    public long recordUpdateTime() {
        long timeMillis = System.currentTimeMillis();
        PreferenceUtils.putLong(lastUpdateKey, timeMillis);
        return timeMillis;
    }
}
