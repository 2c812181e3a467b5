/*
 * Checks that a one-key-connect "found" message pushed by the cloud puts the AP's MAC on the
 * gateway's whitelist. The test logs in to the cloud server that CloudSession runs and marks the
 * app as remotely logged in to GATEWAY. It binds the message intent to a service built by
 * Robolectric and starts the waiting screen with OKC capability. Once the server counts one push
 * client, it pushes a WLAN_OKC_FOUND message and polls the server's gateway state through await
 * until the MAC appears in okcWhite.
 */
package com.huawei.netopen.ifield.main.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Pushed news: while the waiting screen waits for an AP the gateway has not listed yet, the cloud pushes
 * that the gateway found it by one-key-connect; the screen puts that AP on the gateway's whitelist.
 */
@RunWith(RobolectricTestRunner.class)
public class OkcPushInstallTest {
    /**
     * One MAC serves as the remote token, the gateway MAC and the key into the server's
     * per-gateway state, so all three refer to the same gateway.
     */
    private static final String GATEWAY = "00E0FC112233";

    @Test
    public void pushedOkcFoundPutsTheApOnTheWhitelist() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken(GATEWAY);
            BaseApplication.getInstance().setGatewayMac(GATEWAY);
            Application app = RuntimeEnvironment.getApplication();
            WebsocketService service = Robolectric.buildService(WebsocketService.class).create().get();
            // Robolectric's bindService finds no service by itself, so the message action (with
            // the app's package) is mapped to the binder of the service built above; a screen
            // binding that intent then reaches this instance.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.huawei.netopen.mobilesdk.message").setPackage(app.getPackageName()),
                    new ComponentName(app, WebsocketService.class), service.onBind(null));
            // Emptying the gateway's okc list means the gateway has not listed the AP, so a
            // whitelist entry can only come from the push.
            session.server.gateway(GATEWAY).getJSONArray("okc").clear();

            // as StartApWpsActivity starts it (startWithCapability)
            Intent intent = new Intent().putExtra("okcCapability", true).putExtra("deviceType", "WA8011V5");
            Robolectric.buildActivity(WaitingInstallationActivity.class, intent).setup();
            // The push goes out only once the server counts exactly one connected client, so the
            // screen is there to receive it.
            await(() -> session.server.pushClients() == 1);
            String params = "{\"MacAddr\":\"00E0FCD4E5F6\",\"Type\":\"WA8011V5\",\"Kind\":\"AP\",\"Band\":\"ETH\"}";
            // msgContent is sent as a JSON string rather than an object, and its params field is
            // itself a JSON string, so the payload is encoded twice.
            session.server.push(new JSONObject().fluentPut("cmdType", "WLAN_OKC_FOUND")
                    .fluentPut("msgContent", new JSONObject().fluentPut("title", "OKC").fluentPut("params", params).toJSONString()));
            await(() -> whitelisted(session));
            // await returns quietly when it gives up, so this assertion is what reports a timeout.
            assertTrue(whitelisted(session));
            service.onDestroy();
        }
    }

    private static boolean whitelisted(CloudSession session) {
        return session.server.gateway(GATEWAY).getJSONArray("okcWhite").toString().contains("00E0FCD4E5F6");
    }

    /**
     * Polls at most 100 times; each round advances the main looper by 100 ms of looper time and
     * sleeps 50 ms of real time for work on other threads. That is roughly 5 s of real time and 10
     * s of looper time, and it returns without failing.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
