/*
 * Callback for a ping run, receiving a ping result on completion or an exception on failure.
 */
package com.huawei.hms.petalspeed.speedtest.listener;

import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;

/**
 * Ping回调接口
 *
 */
public interface PingCallbackListener {
    void onComplete(SpeedResult.PingResult result);

    void onError(Exception error);
}
