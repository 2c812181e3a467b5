package unnamed;

import android.content.Context;

import com.huawei.netopen.ifield.business.homepage.pojo.Ont;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;

import java.util.List;

/**
 * The gateway management screens (IPv6, LED, Wi-Fi radios, traffic) and their presenter,
 * GatewayInfoPresenter.
 */
public interface FrequencyContract {
    /**
     * Loads and changes the gateway settings; init must run first.
     */
    interface FrequencyPresenter {
        void init(Context context, FrequencyView view);

        void loadGatewayInfo();

        void loadTraffic();

        void loadWlanHardwareSwitch();

        void changeIPv6Status(boolean isChecked);

        void setLedStatus(boolean isChecked);

        void setWifiHardwareSwitch(String radioType, boolean isChecked);
    }

    /**
     * Shows what the presenter loads, and puts a switch back when a change fails.
     */
    interface FrequencyView {
        void setIPv6Checked(boolean checked);

        void setIPv6Supported(boolean supported);

        void setLedChecked(boolean checked);

        void setWifiSwitchChecked(String radioType, boolean checked);

        void showGatewayTraffic(GatewayTraffic traffic);

        void showOntInfo(Ont ont);

        void showWlanHardwareSwitch(List<WlanHardwareSwitchInfo> switchInfos);
    }
}
