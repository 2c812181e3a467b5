package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtils;

/**
 * With the access-insight user of a gateway found (as the dashboard stores it), the access ONT screen
 * shows the ONT's serial number from the user's labels in the cloud; the AP and device screens the dashboard
 * opens in that mode list the user's access points and other devices from the cloud's device data.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessOntFlowTest {
    private static final String SN = "48575443A1B2C3D4";

    @After
    public void leaveGateway() {
        BaseApplication.getInstance().setLoginType(LoginType.INIT);
        BaseApplication.getInstance().setGatewayLabel(null);
        PreferenceUtils.putString("SourceObjects", "");
        PreferenceUtils.putString("UserUuid", "");
    }

    @Test
    public void ontSerialNumberFromTheUserLabels() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            // as MainCommonFragment leaves them after the insight user query
            PreferenceUtils.putString("SourceObjects", SN);
            GatewayLabelInfo label = new GatewayLabelInfo();
            label.setDescription(SN);
            BaseApplication.getInstance().setGatewayLabel(label);
            AccessOntManageActivity activity = Robolectric.buildActivity(AccessOntManageActivity.class).setup().get();
            TextView sn = activity.findViewById(R.id.tv_access_ont_sn);
            for (int i = 0; i < 60 && !SN.equals(sn.getText().toString()); i++) {
                idle(1);
            }
            assertEquals(SN, sn.getText().toString());
        }
    }

    @Test
    public void apAndDeviceListsFromTheUsersDeviceData() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            // as MainCommonFragment leaves it after the insight user query; the dashboard starts both without extras
            PreferenceUtils.putString("UserUuid", "u-B2C3D4");
            AccessApListActivity aps = Robolectric.buildActivity(AccessApListActivity.class).setup().get();
            AccessDeviceActivity devices = Robolectric.buildActivity(AccessDeviceActivity.class).setup().get();
            TextView apCount = aps.findViewById(R.id.tv_aplist);
            TextView devCount = devices.findViewById(R.id.access_dev_num);
            for (int i = 0; i < 60 && (apCount.getText().length() == 0 || devCount.getText().length() == 0); i++) {
                idle(1);
            }
            assertEquals(aps.getString(R.string.ap_num) + "(1)", apCount.getText().toString());
            assertEquals("AP-LivingRoom", name(aps.findViewById(R.id.aplist), 0));
            assertEquals(devices.getString(R.string.connect_device) + "  (6)", devCount.getText().toString());
            assertEquals("Pixel-8", name(devices.findViewById(R.id.lv_device_list), 0));
        }
    }

    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_dev_name)).getText().toString();
    }
}
