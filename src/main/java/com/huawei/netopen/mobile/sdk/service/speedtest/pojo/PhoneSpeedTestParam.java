/*
 * Mutable input for the phone speed tests: test duration, upload or download direction, and a list
 * of URLs, passed as-is to the ITestSpeedService phone methods.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import java.util.List;

public class PhoneSpeedTestParam
{
    /**
     * The duration field is not defaulted from this constant, so a new instance reports 0 from
     * getDuration until setDuration is called.
     */
    public static final int PHONE_SPEED_TEST_DURATION = 60;

    // 测速时长
    private int duration;

    // 上传或下载
    private SpeedTestDirection speedTestDirection;

    /**
     * Kept by reference: setUrlList does not copy, so later changes to the caller's list show up
     * here.
     */
    private List<String> urlList;

    public int getDuration()
    {
        return duration;
    }

    public SpeedTestDirection getSpeedTestDirection()
    {
        return speedTestDirection;
    }

    public List<String> getUrlList()
    {
        return urlList;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setSpeedTestDirection(SpeedTestDirection speedTestDirection)
    {
        this.speedTestDirection = speedTestDirection;
    }

    public void setUrlList(List<String> urlList)
    {
        this.urlList = urlList;
    }
}
