/*
 * Defines the two sides of LAN traffic monitoring: startMonitoring registers a TrafficListener
 * that receives LanDeviceTraffic updates, and the other monitor methods change names, upload limit
 * and priority, or remove a device, each addressed by a monitor key.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.List;

public interface LanTrafficContract {
    interface TrafficMonitor {
        void startMonitoring(Context context, TrafficListener trafficListener);

        void setDeviceNames(String monitorKey, List<String> phoneInfoList);

        void setLimit(String monitorKey, int upLoad);

        void setPriority(String monitorKey, int priority);

        void removeDevice(String monitorKey);
    }

    interface TrafficListener {
        void onTrafficUpdate(LanDeviceTraffic wifiTraffic);
    }
}
