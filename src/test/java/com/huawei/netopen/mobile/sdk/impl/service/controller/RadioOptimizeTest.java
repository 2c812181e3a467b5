/*
 * Sets the coverage scenario through the WLAN controller service of a logged-in CloudSession. It
 * then checks the scenario query, the count of supported scenarios and the optimisation result
 * against the session server's gateway record. Each reported radio's channel is matched against
 * the radios array the server holds for that gateway. The session is opened before each test and
 * closed after it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.controller.IWLanControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRadioOptimizeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * Radio optimisation for coverage: the gateway takes the scenario, reports it as current, and the
 * result lists each radio moved to the channel the gateway now uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioOptimizeTest {
    private static final String GATEWAY = "00E0FC112233";

    private CloudSession session;

    @Before
    public void logIn() throws Exception {
        session = new CloudSession();
        session.login("engineer", "Eng@2024pass").value();
    }

    @After
    public void logOut() {
        session.close();
    }

    @Test
    public void coverageOptimisationIsCurrentAndItsChannelsAreReported() throws Exception {
        IWLanControllerService service = CloudSession.service(IWLanControllerService.class);
        Result<SetRadioOptimizeResult> set = new Result<>();
        service.setRadioOptimize(GATEWAY, ScenarioType.COVERAGE, set);
        assertTrue(set.await().value.isSuccess());

        Result<ScenarioConfig> scenario = new Result<>();
        service.queryRadioOptimize(GATEWAY, scenario);
        assertEquals(ScenarioType.COVERAGE, scenario.await().value.getCurrentScenario());
        // Three supported scenarios are expected from the server alongside the current one.
        assertEquals(3, scenario.value.getSupportScenarios().size());
        Result<RadioOptimizeResult> result = new Result<>();
        service.queryRadioOptimizeResult(GATEWAY, result);
        assertEquals("Completed", result.await().value.getOptimizeStatus());
        // The 5G radio count comes back as the string 1, not as a number.
        assertEquals("1", result.value.getRadioNum5G());
        for (DeviceOptimizeResult radio : result.value.getList()) {
            // Finds the server radio whose RadioType equals this result's radio type. When an
            // entry differs, the ternary keeps the earlier match, so with duplicates the last
            // match wins; with no match own stays null and the channel check throws
            // NullPointerException. For example, a result radio of type 5G is compared with the
            // Channel of the server's 5G entry.
            JSONObject own = null;
            for (Object o : session.server.gateway(GATEWAY).getJSONArray("radios")) {
                own = radio.getRadioType().equals(((JSONObject) o).getString("RadioType")) ? (JSONObject) o : own;
            }
            assertEquals(own.getString("Channel"), radio.getChannel());
        }
    }
}
