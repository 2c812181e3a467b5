package com.huawei.netopen.ifield.business.ont;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger;
import unnamed.PreferenceUtils;

/**
 * 定时查询日志采集状态
 *
 */
public class QueryLogCollector
{

    private static final String TAG = "p";

    private static final int INITIAL_DELAY_MS = 2000;

    private static final int PERIOD_MS = 8000;

    /**
     * true means no timer is running. start sets it to false and stop sets it back to true, so
     * repeated start calls while running only swap the listener.
     */
    private static boolean enabled = true;

    private static Timer timer;

    private static long startTimeMillis;

    private static TickListener listener;

    public static boolean isEnabled()
    {
        return enabled;
    }

    /**
     * 开启定时查询
     *
     * @param l 定时回调
     */
    public static synchronized void start(TickListener l)
    {
        // The listener is replaced even when start returns early, so a running timer calls the
        // newest one.
        listener = l;
        if (!enabled)
        {
            return;
        }
        startTimeMillis = System.currentTimeMillis();
        PreferenceUtils.putLong("QUERY_LOG_STATUS_START_TIME", startTimeMillis);
        Logger.logFormat(TAG, "queryLogCollectStatus ON , begin at %s s", startTimeMillis / 1000);
        // Cancels any leftover timer, clears the listener and resets enabled, so the listener and
        // enabled must be set after this call.
        stop();
        listener = l;
        enabled = false;

        timer = new Timer();

        // 定时器任务
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                TickListener current = listener;
                if (null != current)
                {
                    current.onTick();
                }
            }
        }, INITIAL_DELAY_MS, PERIOD_MS);
    }

    /**
     * Drops the listener and leaves the timer and enabled as they are, so a running timer ticks
     * without calling anyone until the next start.
     */
    public static synchronized void clearListener()
    {
        listener = null;
    }

    public static synchronized void stop()
    {
        if (null != timer)
        {
            timer.cancel();
            timer = null;
        }
        listener = null;
        Logger.logFormat(TAG, "queryLogCollectStatus , spend seconds %s s ", String.valueOf((System.currentTimeMillis() - startTimeMillis) / 1000));
        enabled = true;
    }

    public interface TickListener
    {
        void onTick();
    }
}
