/*
 * Declares the speed-test operations of the SDK: one HTTP test against a caller-supplied resource
 * path that reports a SpeedTestResult, and two phone tests driven by a PhoneSpeedTestParam that
 * report PhoneSpeedTestResult values. All results come back asynchronously through a Callback, not
 * as return values.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.HttpSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestResult;

public interface ITestSpeedService
{
    /**
     * http测速
     * 
     * @param astResourcePath 测速URL
     * @param httpSpeedTestParam 测速参数
     * @param callback 测速结果
     */
    void httpSpeedTest(String astResourcePath, HttpSpeedTestParam httpSpeedTestParam,
        Callback<SpeedTestResult> callback);

    /**
     * 手机测速
     * 
     * @param phoneSpeedTestParam 测速参数
     * @param callback 测速过程中的速度
     */
    void phoneSpeedTest(PhoneSpeedTestParam phoneSpeedTestParam, Callback<PhoneSpeedTestResult> callback);

    /**
     * 手机不需要重定向测速
     */
    void phoneSpeedTestNoRedirect(PhoneSpeedTestParam phoneSpeedTestParam, Callback<PhoneSpeedTestResult> callback);
}
