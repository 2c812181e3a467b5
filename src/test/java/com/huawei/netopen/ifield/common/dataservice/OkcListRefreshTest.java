package com.huawei.netopen.ifield.common.dataservice;

import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * The APs the gateway found by one-key-connect and that wait to be installed, built from two answers of the
 * gateway (the found APs, less those whose whitelist entry is still "init"), refreshed again while the second
 * answer is still on its way, as a pull on the wait-install list does.
 */
@RunWith(RobolectricTestRunner.class)
public class OkcListRefreshTest {
    private static final String GATEWAY = "00E0FC112233";

    @Test
    public void netQualityListRefreshedBetweenItsTwoAnswersStaysWhole() throws Exception {
        NetQualityStatsService service = NetQualityStatsService.getInstance();
        // the service lives as long as the process: a refresh of an earlier test may still count as running
        ReflectionHelpers.setField(service, "refreshing", false);
        assertEquals(Collections.singletonList("00E0FC0A0B0C"),
                listRefreshedBetweenAnswers(done -> service.fetchOkcList(done::accept, true)));
    }

    @Test
    public void okcStatsListRefreshedBetweenItsTwoAnswersStaysWhole() throws Exception {
        OkcStatsService service = OkcStatsService.getInstance();
        ReflectionHelpers.setField(service, "refreshing", false);
        assertEquals(Collections.singletonList("00E0FC0A0B0C"),
                listRefreshedBetweenAnswers(done -> service.fetchOkcList(done::accept, true)));
    }

    private static List<String> listRefreshedBetweenAnswers(Consumer<Consumer<List<OKCDevInfo>>> refresh)
            throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken(GATEWAY);
            BaseApplication.getInstance().setGatewayMac(GATEWAY);
            // found: 00E0FCD4E5F6 (whitelisted, still "init") and 00E0FC0A0B0C
            session.server.gateway(GATEWAY).getJSONArray("okc").add(new JSONObject().fluentPut("MacAddr", "00E0FC0A0B0C")
                    .fluentPut("Type", "WA8011V5").fluentPut("Kind", "AP").fluentPut("Band", "ETH"));
            session.server.gateway(GATEWAY).getJSONArray("okcWhite").add(new JSONObject()
                    .fluentPut("MacAddr", "00E0FCD4E5F6").fluentPut("Status", "init"));
            idle(5);
            List<String> first = new ArrayList<>();
            refresh.accept(devices -> devices.forEach(device -> first.add(device.getMacAddr())));
            // both answers wait on the main looper; the first of them is handled, then the list is pulled again
            Thread.sleep(2000);
            shadowOf(Looper.getMainLooper()).runOneTask();
            refresh.accept(devices -> { });
            idle(20);
            return first;
        }
    }
}
