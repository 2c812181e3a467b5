package com.huawei.hms.petalspeed.speedtest.common.gps;

import androidx.annotation.Nullable;

/**
 * 获取定位信息
 */
public interface LocationProvider {
    /**
     * 获取经纬度信息
     * @return LocationInfo 经纬度数据
     */
    @Nullable
    LocationInfo getLocation();
}
