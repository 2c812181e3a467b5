/*
 * Runs the whole network-check cycle through INetworkCheckService on one CloudSession opened in
 * try-with-resources. It switches the server's 5G radio off, checks every supported item, applies
 * the offered mend, then cancels the task. CloudSession.call passes a callback to the service call
 * and returns the result holder, whose value() or error field the test reads. The 5G radio object
 * taken from the server's gateway record is read again after the mend, so the test sees the
 * server's change to it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckItemInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationStatus;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's network check, run by the gateway's home network application (applicationManager.doAction): with the
 * 5G radio off, the Wi-Fi check fails and offers a mend, the mend turns the radio on, and a cancelled task is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkCheckTest {
    private static final String GATEWAY = "00E0FC112233";

    @Test
    public void aRadioFoundOffIsTurnedOnByTheOfferedMend() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            // Index 1 of the radios array is taken as the 5G radio. The assertion below guards
            // that, so the Enable change lands on the 5G entry.
            JSONObject radio5g = session.server.gateway(GATEWAY).getJSONArray("radios").getJSONObject(1);
            assertEquals("5G", radio5g.getString("RadioType"));
            radio5g.put("Enable", false);
            INetworkCheckService service = CloudSession.service(INetworkCheckService.class);

            StartCheckParam start = new StartCheckParam();
            // The item list starts empty and mutable so that each supported item id can be added
            // to it.
            start.setCheckItemInfoList(new ArrayList<>());
            for (SupportedCheckItem item : CloudSession.<List<SupportedCheckItem>>call(c -> service.getSupportedCheckItemList(GATEWAY, c)).value()) {
                CheckItemInfo info = new CheckItemInfo();
                info.setCheckItemId(item.getCheckItemId());
                start.getCheckItemInfoList().add(info);
            }
            GetCheckResultParam get = new GetCheckResultParam();
            get.setCheckTaskId(CloudSession.<StartCheckResult>call(c -> service.startCheck(GATEWAY, start, c)).value().getCheckTaskId());
            List<CheckResult> results = CloudSession.<CheckResultInfo>call(c -> service.getCheckResult(GATEWAY, get, c)).value()
                    .getCheckResultList();
            // Three results are expected from the server's check items.
            assertEquals(3, results.size());
            String mend = null;
            for (CheckResult result : results) {
                // The item id is the failure message, so a wrong status names its item. WIFI must
                // be FAILED and every other item SUCCESS.
                assertEquals(result.getCheckItemId(), "WIFI".equals(result.getCheckItemId()) ? CheckStatus.FAILED : CheckStatus.SUCCESS,
                        result.getCheckStatus());
                // mend keeps the optimization id of the first detail in the last result that has a
                // non-empty detail list. Results without details leave it as it was, and if no
                // result has details it stays null.
                mend = result.getCheckResultDetailList().isEmpty() ? mend : result.getCheckResultDetailList().get(0).getOptimizationId();
            }

            StartOptimizationParam optimize = new StartOptimizationParam();
            optimize.setCheckTaskId(get.getCheckTaskId());
            OptimizationInfo info = new OptimizationInfo();
            info.setOptimizationId(mend);
            // Collections.singletonList is immutable, so it is copied into an ArrayList before
            // being set.
            optimize.setOptimizationInfoList(new ArrayList<>(Collections.singletonList(info)));
            assertEquals(OptimizationStatus.SUCCESS, CloudSession.<StartOptimizationResult>call(c -> service.startOptimization(GATEWAY, optimize, c))
                    .value().getOptimizationResultList().get(0).getOptimizationStatus());
            // This is the same radio object that was switched off at the start, so true shows that
            // the mend turned it back on.
            assertTrue(radio5g.getBooleanValue("Enable"));

            CancelCheckParam cancel = new CancelCheckParam();
            cancel.setCheckTaskId(get.getCheckTaskId());
            assertTrue(CloudSession.<CancelCheckResult>call(c -> service.cancelCheck(GATEWAY, cancel, c)).value().isSuccess());
            // Once the task is cancelled, reading the same task id returns an error with code -1
            // instead of a result.
            assertEquals("-1", CloudSession.<CheckResultInfo>call(c -> service.getCheckResult(GATEWAY, get, c)).error.getErrorCode());
        }
    }
}
