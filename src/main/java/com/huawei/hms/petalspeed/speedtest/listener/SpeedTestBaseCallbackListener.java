package com.huawei.hms.petalspeed.speedtest.listener;

import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;

/**
 * Callbacks of one download or upload phase; progress comes through the sub-interfaces.
 */
public interface SpeedTestBaseCallbackListener {
    void onStart(SpeedTestServer server);

    void onComplete(SpeedResult.LoadSpeedResult loadSpeedResult);

    void onError(Exception error);
}
