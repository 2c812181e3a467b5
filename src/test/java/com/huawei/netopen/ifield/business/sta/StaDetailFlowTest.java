package com.huawei.netopen.ifield.business.sta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The station screen, opened with the station's MAC as the device list does, shows the station of the
 * gateway with its traffic, and opens its device detail and its day/week report for that station, which show
 * the station's traffic from the cloud's quality data; once closed, it polls the gateway no more.
 */
@RunWith(RobolectricTestRunner.class)
public class StaDetailFlowTest {
    private static final String STA = "5C1A2B3C4D5E";

    @Test
    public void stationDetailAndReport() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            StaDetailActivity activity = Robolectric.buildActivity(StaDetailActivity.class,
                    new Intent().putExtra("translate_mac", STA)).setup().get();
            TextView name = activity.findViewById(R.id.tv_device_name);
            TextView down = activity.findViewById(R.id.tv_download_speed);
            for (int i = 0; i < 60 && (!name.getText().toString().contains("Pixel-8") || down.getText().length() == 0); i++) {
                idle(1);
            }
            assertTrue(name.getText().toString(), name.getText().toString().contains("Pixel-8"));
            assertTrue(down.getText().length() > 0);

            activity.findViewById(R.id.tv_device_info).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(StaDeviceDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(STA, next.getStringExtra(StaDeviceDetailActivity.MAC));
            Activity detail = Robolectric.buildActivity(StaDeviceDetailActivity.class, next).setup().get();
            assertTrue(detail.getWindow().getDecorView().isShown());

            activity.findViewById(R.id.tv_data_count).performClick();
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(STA, next.getStringExtra(RunningReportActivity.STA_DEVICE_MAC));
            RunningReportActivity report = Robolectric.buildActivity(RunningReportActivity.class, next).setup().get();
            RecyclerView day = page(report, 0);
            RecyclerView week = page(report, 1);
            for (int i = 0; i < 60 && (text(day, R.id.tv_date) == null || text(week, R.id.tv_downstream_traffic) == null); i++) {
                idle(1);
            }
            // the stand-in's daily usage of the station: 48 MiB at 08h and 192 MiB at 20h received
            if (!report.getString(R.string.yesterday).equals(text(day, R.id.tv_date))) {
                // today's first, with the hours passed
                day.scrollToPosition(1);
                idle(1);
            }
            assertEquals(report.getString(R.string.yesterday), text(day, R.id.tv_date));
            assertEquals(traffic(245760F), text(day, R.id.tv_downstream_traffic));
            report.findViewById(R.id.tv_pager_title_week).performClick();
            idle(3);
            assertEquals(1, ((ViewPager) report.findViewById(R.id.vp_running_report)).getCurrentItem());
            // the seven days before today
            assertEquals(traffic(7 * 245760F), text(week, R.id.tv_downstream_traffic));
        }
    }

    @Test
    public void closedScreenPollsNoMore() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            Intent open = new Intent().putExtra("translate_mac", STA);
            // closed while the device list loads: its online time stops with it
            ActivityController<StaDetailActivity> closed = Robolectric.buildActivity(StaDetailActivity.class, open).setup();
            TextView time = closed.get().findViewById(R.id.tv_online_time);
            String before = time.getText().toString();
            closed.pause().stop().destroy();
            for (int i = 0; i < 60 && before.equals(time.getText().toString()); i++) {
                idle(1);
            }
            String shown = time.getText().toString();
            assertNotEquals(before, shown);
            // it counts minutes: two minutes on, a running tick would have moved it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            assertEquals(shown, time.getText().toString());

            // closed while a traffic poll is out: no poll follows, so a new speed never shows
            closed = Robolectric.buildActivity(StaDetailActivity.class, open).setup();
            TextView down = closed.get().findViewById(R.id.tv_download_speed);
            // the stand-in's 800 for the station
            for (int i = 0; i < 60 && !"800.00".equals(down.getText().toString()); i++) {
                idle(1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            closed.pause().stop().destroy();
            idle(10);
            station(session).put("downSpeed", "4000");
            for (int i = 0; i < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                idle(10);
            }
            assertEquals("800.00", down.getText().toString());
        }
    }

    private static JSONObject station(CloudSession session) {
        for (Object device : session.server.gateway("00E0FC112233").getJSONArray("devices")) {
            if (STA.equals(((JSONObject) device).getString("mac"))) {
                return (JSONObject) device;
            }
        }
        return null;
    }

    public static RecyclerView page(RunningReportActivity report, int position) {
        return report.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_running_report + ":" + position)
                .requireView().findViewById(R.id.rv_running_report);
    }

    /** The text of that view in the list's first row shown, or null before a report row shows. */
    public static String text(RecyclerView list, int id) {
        TextView view = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static String traffic(float kilobytes) {
        return NetworkUtils.formatValueForUnit(kilobytes, AppUtils.getDataSizeUnit(kilobytes));
    }
}
