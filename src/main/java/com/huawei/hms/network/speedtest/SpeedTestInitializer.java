/*
 * Creates the shared speed test service once: the first call stores the application context,
 * fetches the singleton and passes it the key. Any later call returns that same instance.
 */
package com.huawei.hms.network.speedtest;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.network.speedtest.common.util.ApplicationContextHolder;
import com.huawei.hms.petalspeed.speedtest.SpeedTestService;

/** SpeedTestInitializer */
public class SpeedTestInitializer {
    // SpeedTestServiceImpl instance.
    public static SpeedTestServiceImpl instance;

    /**
     * Initializer.
     *
     * @param context 上下文
     * @param apiKey 申请的SDK key
     * @return SpeedTestService instance
     */
    public static synchronized SpeedTestService initialize(Context context, String apiKey) {
        // Returns before the arguments are checked, so a different key passed on a later call is
        // ignored.
        if (instance != null) {
            return instance;
        }
        if (context == null || TextUtils.isEmpty(apiKey)) {
            throw new NullPointerException("context == null or apiKey == null");
        }
        // Must run before init, because init reads the context back from this holder.
        ApplicationContextHolder.setContext(context.getApplicationContext());
        instance = SpeedTestServiceImpl.getInstance();
        instance.init(apiKey);
        return instance;
    }
}
