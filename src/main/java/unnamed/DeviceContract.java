package unnamed;

import android.content.Context;

import com.huawei.netopen.ifield.common.dataservice.bo.ConnectDeviceNode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.List;
import java.util.Map;

/**
 * A presenter is bound to a View and reports through it the device list and a traffic map
 * keyed by string.
 */
public interface DeviceContract {

    interface Presenter {
        void load();

        void bind(Context context, DeviceContract.View view);

        void setMacs(List<String> macs);
    }

    interface View {
        void onDevicesLoaded(List<ConnectDeviceNode> devices);

        void onTrafficLoaded(Map<String, LanDeviceTraffic> traffics);
    }
}
