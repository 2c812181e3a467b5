package unnamed;

import android.content.Context;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;

import java.util.Collections;
import java.util.Map;

/**
 * Queries the current up and down rate of one LAN device through the gateway and hands it to the
 * attached listener (each query answers once; the caller schedules the next one), and restarts an
 * AP.
 */
public class LanTrafficPresenter {
    private static final String TAG = LanTrafficPresenter.class.getSimpleName();

    private Context context;

    private LanTrafficContract.TrafficListener listener;

    public void attach(Context context, LanTrafficContract.TrafficListener trafficListener) {
        this.context = context;
        this.listener = trafficListener;
    }

    /**
     * Asks the gateway to restart the AP and tells the user whether the command was taken.
     */
    public void rebootAp(String apMac) {
        String gatewayMac = PreferenceUtils.getString("mac");
        ServiceManager.getControllerService().rebootAp(gatewayMac, apMac, new Callback<RebootApResult>() {
            @Override
            public void handle(RebootApResult result) {
                ToastUtils.showToastResId(context, result != null && result.isSuccess()
                        ? R.string.ap_restart_sent : R.string.reboot_failed);
            }

            @Override
            public void exception(ActionException e) {
                Logger.warn(TAG, "rebootAp failed: %s", e.getErrorCode());
                ToastUtils.showToast(context, ErrorCodes.getErrorMessage(context, e.getErrorCode()));
            }
        });
    }

    /**
     * The listener gets null when the query fails or the gateway has no entry for the device, so
     * a caller that polls from onTrafficUpdate keeps polling. The type is the rate kind; callers
     * only ask for 0, the current rate.
     */
    public void queryTraffic(final String mac, int type) {
        String gatewayMac = PreferenceUtils.getString("mac");
        ServiceManager.getControllerService().getDeviceTraffic(gatewayMac, Collections.singletonList(mac),
                new Callback<Map<String, LanDeviceTraffic>>() {
                    @Override
                    public void handle(Map<String, LanDeviceTraffic> trafficMap) {
                        if (listener != null) {
                            listener.onTrafficUpdate(trafficMap == null ? null : trafficMap.get(mac));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.warn(TAG, "getDeviceTraffic failed: %s", e.getErrorCode());
                        if (listener != null) {
                            listener.onTrafficUpdate(null);
                        }
                    }
                });
    }
}
