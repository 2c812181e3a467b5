package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadTool;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.AllArgsConstructor;

/**
 * Picks the segment whose upload leg the phone measures itself with iPerf (STA to AP or gateway,
 * upload on, iPerf tool) and hands it to IPerfTestHelper; the other segments follow on the gateway.
 */
@AllArgsConstructor(onConstructor = @__({@Inject}))
public class IPerfTestUtil {
    private final IPerfTestHelper iPerfTestHelper;

    public StartSegmentSpeedTestParam findIperfParam(List<StartSegmentSpeedTestParam> params) {
        for (StartSegmentSpeedTestParam param : params) {
            if ((TestRange.STA_AP == param.getTestRange() || TestRange.STA_GATEWAY == param.getTestRange())
                    && param.getUpLoadSwitch() == UpLoadSwitch.TRUE && param.getUploadTestTool() == UpLoadTool.IPERF) {
                return param;
            }
        }
        return null;
    }

    /**
     * Starts the iPerf upload leg when one segment needs it; the remaining segments, with the upload
     * switched off for the measured one, are started by the helper once the upload is done.
     *
     * @return whether the test was taken over by the iPerf leg
     */
    public boolean startIfNeeded(String deviceId, List<StartSegmentSpeedTestParam> params,
            Callback<StartSegmentSpeedTestResult> callback) {
        StartSegmentSpeedTestParam iperfParam = iPerfTestHelper.isTesting() ? null : findIperfParam(params);
        if (iperfParam == null) {
            return false;
        }
        iPerfTestHelper.startIperfTest(deviceId, iperfParam.getRecvDevMac(), iperfParam, callback);
        List<StartSegmentSpeedTestParam> rest = new ArrayList<>(params);
        iperfParam.setUpLoadSwitch(UpLoadSwitch.FALSE);
        iPerfTestHelper.setUnderTestParam(rest);
        return true;
    }
}
