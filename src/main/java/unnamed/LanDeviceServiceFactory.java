/*
 * Dagger module that contributes LanDeviceControllerService to a multibound map of Service
 * instances.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.impl.service.controller.LanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.ILanDeviceControllerService;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module
public interface LanDeviceServiceFactory {

    /**
     * The map key is the ILanDeviceControllerService class, so a lookup by that interface gets
     * this controller implementation.
     */
    @Binds
    @RequiresAuth
    @ClassKey(ILanDeviceControllerService.class)
    @IntoMap
    Service create(LanDeviceControllerService controllerService);
}
