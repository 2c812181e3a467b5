package com.huawei.netopen.ifield.business.ont;

import static org.junit.Assert.assertEquals;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.sta.RunningReportActivity;
import com.huawei.netopen.ifield.business.sta.StaDetailFlowTest;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After a cloud login with a gateway selected (as the gateway search leaves it), the ONT status screen
 * shows the gateway's speeds, turns the gateway's LED off and the gateway's state follows; its running report shows
 * the whole gateway's traffic.
 */
@RunWith(RobolectricTestRunner.class)
public class OntManageLedTest {
    @Test
    public void ledSwitchTurnsTheGatewayLedOff() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            assertEquals("ON", session.server.gateway("00E0FC112233").getString("led"));
            OntManageActivity activity = Robolectric.buildActivity(OntManageActivity.class).setup().get();
            idle(20);
            // the stand-in's speeds in Kbit/s: 18500 down and 2400 up
            assertEquals("18.07", ((TextView) activity.findViewById(R.id.tv_download_speed)).getText().toString());
            assertEquals("2.34", ((TextView) activity.findViewById(R.id.tv_upload_speed)).getText().toString());
            activity.setLedChecked(true);
            activity.findViewById(R.id.sb_led_control).performClick();
            for (int i = 0; i < 60 && "ON".equals(session.server.gateway("00E0FC112233").getString("led")); i++) {
                idle(1);
            }
            assertEquals("OFF", session.server.gateway("00E0FC112233").getString("led"));

            activity.findViewById(R.id.rl_data_count).performClick();
            RunningReportActivity report = Robolectric.buildActivity(RunningReportActivity.class,
                    CloudSession.started(RunningReportActivity.class)).setup().get();
            RecyclerView day = StaDetailFlowTest.page(report, 0);
            RecyclerView week = StaDetailFlowTest.page(report, 1);
            for (int i = 0; i < 60 && (StaDetailFlowTest.text(day, R.id.tv_date) == null
                    || StaDetailFlowTest.text(week, R.id.tv_downstream_traffic) == null); i++) {
                idle(1);
            }
            // the seven days before today of the stand-in's stations: 48 + 192 + 96 MiB received a day
            assertEquals(StaDetailFlowTest.traffic(7 * 344064F), StaDetailFlowTest.text(week, R.id.tv_downstream_traffic));
        } finally {
            BaseApplication.getInstance().setGatewayMac("");
            BaseApplication.getInstance().setRemoteToken("");
        }
    }
}
