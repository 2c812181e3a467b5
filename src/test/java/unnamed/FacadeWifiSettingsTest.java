package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens' gateway calls go through ServiceManager's controller door to the split controller
 * services: an SSID renamed there is what the gateway reports afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacadeWifiSettingsTest {
    private static final String GATEWAY = "00E0FC112233";

    @Test
    public void renamedSsidComesBackThroughTheFacade() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            ServiceManager controller = ServiceManager.getControllerService();
            WifiInfo wifi = CloudSession.<WifiInfo>call(callback -> controller.getWifiInfo(GATEWAY, 1, callback)).value();
            assertEquals("Home-2.4G", wifi.getSsid());

            wifi.setSsid("Renamed-2.4G");
            CloudSession.<SetWifiInfoResult>call(callback -> controller.setWifiInfo(GATEWAY, 1, wifi, callback)).value();

            assertEquals("Renamed-2.4G", CloudSession.<WifiInfo>call(
                callback -> controller.getWifiInfo(GATEWAY, 1, callback)).value().getSsid());
        }
    }
}
