package unnamed;

import com.huawei.netopen.mobile.sdk.impl.service.controller.LanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.ILanDeviceControllerService;

/**
 * Its single factory method creates the service keyed to ILanDeviceControllerService from a
 * LanDeviceControllerService.
 */
@ServiceBinding
public interface LanDeviceServiceFactory {

    @RemoteMethod
    @RequiresAuth
    @ServiceKey(ILanDeviceControllerService.class)
    @ResultWrapper
    Service create(LanDeviceControllerService controllerService);
}
