package com.huawei.hms.network.speedtest.listener;

import com.huawei.hms.network.speedtest.SpeedTestServer;
import com.huawei.hms.network.speedtest.model.SpeedResult;

/**
 * 测速回调接口
 *
 */

public interface SpeedTestCallbackListener {
    void onStart(SpeedTestServer server);

    /**
     * Reports progress as a percent, together with a speed value.
     */
    void onProcess(int percent, double speed);

    void onComplete(SpeedResult.LoadSpeedResult loadSpeedResult);

    void onError(Exception error);
}
