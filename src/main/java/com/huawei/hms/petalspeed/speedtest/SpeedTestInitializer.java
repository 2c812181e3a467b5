package com.huawei.hms.petalspeed.speedtest;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;

/**
 * speedtest initializer
 *
 */
public class SpeedTestInitializer {
    /**
     * Set once by the first successful initialize call and returned unchanged afterwards.
     */
    public static SpeedTestServiceImpl instance;

    /**
     * init speedtest service without loading the AI model
     *
     * @param context context
     * @param apiKey api key
     * @return {@link SpeedTestService} speed test service instance
     */
    public synchronized static SpeedTestService initialize(Context context, String apiKey) {
        return initialize(context, apiKey, false);
    }

    /**
     * init speedtest service
     *
     * @param context context
     * @param apiKey api key
     * @param loadAIModel load ai model
     * @return {@link SpeedTestService} speed test service instance
     */
    public synchronized static SpeedTestService initialize(Context context, String apiKey, boolean loadAIModel) {
        // Later calls get the existing instance, and their context, apiKey and loadAIModel are
        // ignored.
        if (instance != null) {
            return instance;
        }
        // An empty apiKey is rejected the same as null, and both are reported as
        // NullPointerException.
        if (context == null || TextUtils.isEmpty(apiKey)) {
            throw new NullPointerException("context == null or apiKey == null");
        }
        // Must come before init, which reads the application context from AppContextHolder.
        AppContextHolder.setAppContext(context.getApplicationContext());
        instance = SpeedTestServiceImpl.getInstance();
        instance.init(apiKey, loadAIModel);
        return instance;
    }
}
