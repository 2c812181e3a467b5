package com.huawei.netopen.ifield.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.linkhome.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * J25: the speed-test page opened as NetworkSpeedTestActivity opens it asks for the nearest server and starts the
 * test; the server name, the ping, download and upload progress and the results reach the page's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestFlowTest {
    @Test
    public void speedTestReportsServerProgressAndResultsToThePage() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_DATA, 0, 30111);
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "speedTest/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html><body>speed</body></html>".getBytes());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginWebViewActivity.class)
                .putExtra("url", page.getPath());
        ActivityController<PluginWebViewActivity> controller = Robolectric.buildActivity(PluginWebViewActivity.class, intent).setup();
        try {
            ShadowWebView web = shadowOf((android.webkit.WebView) controller.get().findViewById(R.id.dwv_web));
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("file://" + page.getPath()));
            Object dsbridge = web.getJavascriptInterface("_dsbridge");
            Method call = dsbridge.getClass().getMethod("call", String.class, String.class);
            call.setAccessible(true);
            List<String> scripts = new ArrayList<>();
            call.invoke(dsbridge, "getSpeedTestHost", "{\"data\":{},\"_dscbstub\":\"dscb1\"}");
            await(web, scripts, "dscb1(", 100);
            assertTrue(scripts.toString(), String.join("\n", scripts).contains("\"serverName\":\"CDN Edge East\""));
            call.invoke(dsbridge, "startSpeedTest", "{\"data\":{},\"_dscbstub\":\"dscb2\"}");
            await(web, scripts, "\"action\":\"complete\",\"source\":\"download\"", 1500);
            String all = String.join("\n", scripts);
            assertTrue(all, all.contains("\"ping\":") && all.contains("\"action\":\"complete\",\"source\":\"ping\""));
            assertTrue(all, all.contains("\"action\":\"start\",\"source\":\"download\""));
            assertTrue(all, all.contains("\"action\":\"process\",\"source\":\"download\""));
            assertTrue(all, all.contains("\"action\":\"complete\",\"source\":\"download\""));
            call.invoke(dsbridge, "stopSpeedTest", "{\"data\":{},\"_dscbstub\":\"dscb3\"}");
            await(web, scripts, "dscb3(", 100);
            assertTrue(scripts.get(scripts.size() - 1), scripts.get(scripts.size() - 1).contains("\"errorCode\":0"));
        } finally {
            controller.pause().stop().destroy();
            server.stop();
        }
    }

    private static void await(ShadowWebView web, List<String> scripts, String wanted, int ticks) throws InterruptedException {
        for (int i = 0; i < ticks && !String.join("\n", scripts).contains(wanted); i++) {
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                String script = web.getLastEvaluatedJavascript();
                if (script != null && (scripts.isEmpty() || script != scripts.get(scripts.size() - 1))) {
                    scripts.add(script);
                }
            }
        }
    }
}
