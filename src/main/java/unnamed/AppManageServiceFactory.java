/*
 * Dagger module that binds AppManageControllerService as the Service entry keyed by the
 * IAppManageControllerService class in a multibound map, annotated RequiresAuth.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.impl.service.controller.AppManageControllerService;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module
public interface AppManageServiceFactory {
    @Binds
    @RequiresAuth
    @ClassKey(IAppManageControllerService.class)
    @IntoMap
    Service create(final AppManageControllerService service);
}
