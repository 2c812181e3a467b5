package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.service.controller.IMaintenanceControllerService;

public class Ipv6SwitchController extends BaseMaintenanceService implements Ipv6SwitchApi {

    /**
     * Query router IPv6 configuration
     *
     * @param tenantId Tenant ID
     * @param callback Method callback
     */
    @Override
    public void queryIPv6SwitchStatus(String tenantId, Callback<Integer> callback) {
        // The service is looked up from the registered component on every call; this class keeps
        // no reference to it.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(
                IMaintenanceControllerService.class).queryIPv6SwitchStatus(tenantId, callback);
    }

    /**
     * 设置路由器IPv6功能
     *
     * @param tenantId Tenant ID
     * @param invoke   目标状态
     * @param callback 请求回调方法接口
     */
    @Override
    public void setIPv6SwitchStatus(String tenantId, int invoke, Callback<BaseResult> callback) {
        // invoke is passed on unchanged; no range check is done here.
        DaggerMaintenanceComponentRegister.getRegisteredComponent().serviceRepository().getService(
                IMaintenanceControllerService.class).setIPv6SwitchStatus(tenantId, invoke, callback);
    }
}
