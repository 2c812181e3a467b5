/*
 * Presenter that fetches the LAN device list and per-MAC traffic figures and hands each result to
 * the bound view. bind must run before load or setMacs: it stores the context and view and
 * captures the session token, and the asynchronous callbacks of both calls read those fields when
 * they fire.
 */
package unnamed;

import android.content.Context;

import com.huawei.netopen.ifield.common.constants.ErrorCodes;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.dataservice.bo.ConnectDeviceNode;
import com.huawei.netopen.ifield.common.dataservice.bo.LANDeviceWrap;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import java.util.List;
import java.util.Map;

public class LanDevicePresenter implements DeviceContract.Presenter {
    private static final String TAG = "tl";

    /**
     * Read once in bind; setMacs sends this copy, so a token change after bind is not seen until
     * bind runs again.
     */
    private String sessionId;
    private Context context;
    private DeviceContract.View view;

    @Override
    public void load() {
        // 查询设备列表
        LanDeviceManager.getInstance().loadLanDevices(new Callback<LANDeviceWrap>() {
            @Override
            public void handle(LANDeviceWrap object) {
                List<ConnectDeviceNode> data = object.getSortedConnectNodes();
                view.onDevicesLoaded(data);
            }

            @Override
            public void exception(ActionException e) {
                // Failure is passed as null, not an empty list, so the view must treat null as no
                // data; a toast with the app's message for the error code and a warning log
                // follow.
                view.onDevicesLoaded(null);
                ToastUtils.showToast(context, ErrorCodes.getErrorMessageFromApp(e.getErrorCode()));
                Logger.warn(TAG, "queryLanDeviceListEx failed, errorCode=%s, errorMessage=%s", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    @Override
    public void bind(Context context, DeviceContract.View view) {
        this.context = context;
        this.view = view;

        sessionId = BaseApplication.getInstance().getCurrentToken();
    }

    @Override
    public void setMacs(List<String> macs) {

        // 获取设备流量
        ServiceManager.getControllerService().getDeviceTraffic(sessionId, macs, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(final Map<String, LanDeviceTraffic> result) {
                view.onTrafficLoaded(result);
            }

            @Override
            public void exception(final ActionException caught) {
                // Traffic failure reaches the view only as a null map; the error is neither shown
                // nor logged.
                view.onTrafficLoaded(null);
            }
        });
    }
}
