package unnamed;

import com.huawei.netopen.mobile.sdk.impl.service.controller.AppManageControllerService;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;

@ServiceBinding
public interface AppManageServiceFactory {
    /**
     * The key is the interface type, while create receives the concrete controller.
     */
    @RemoteMethod
    @RequiresAuth
    @ServiceKey(IAppManageControllerService.class)
    @ResultWrapper
    Service create(final AppManageControllerService service);
}
