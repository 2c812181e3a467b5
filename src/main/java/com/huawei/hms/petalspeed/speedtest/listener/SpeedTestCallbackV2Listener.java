package com.huawei.hms.petalspeed.speedtest.listener;

import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

/**
 * Phase callbacks whose progress carries the whole sample.
 */
public interface SpeedTestCallbackV2Listener extends SpeedTestBaseCallbackListener {
    void onProcess(SpeedValueBean speedValueBean);
}
