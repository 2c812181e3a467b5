/*
 * Callback for a speed run: onStart receives a server, onProcess a percent and a speed, onComplete
 * a load result, and onError an exception.
 */
package com.huawei.hms.petalspeed.speedtest.listener;

import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;

/**
 * 测速回调接口
 *
 */

public interface SpeedTestCallbackListener extends SpeedTestBaseCallbackListener {
    void onStart(SpeedTestServer server);

    void onProcess(int percent, double speed);

    void onComplete(SpeedResult.LoadSpeedResult loadSpeedResult);

    void onError(Exception error);
}
