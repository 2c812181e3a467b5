/*
 * Contributes five service implementations to a Dagger map multibinding, each bound as Service
 * under the class of the interface it implements. Every entry carries @RequiresAuth, and Dagger
 * rejects the graph at compile time if two entries share a class key.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature.XCDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.message.XCMessageService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.system.XCSystemService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.XCUserService;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module
public interface ServiceFactories {
    @Binds
    @RequiresAuth
    @ClassKey(IMessageService.class)
    @IntoMap
    Service createMessageService(XCMessageService xcMessageService);

    @Binds
    @RequiresAuth
    @ClassKey(IApplicationService.class)
    @IntoMap
    Service createApplicationService(XCApplicationService xcApplicationService);

    @Binds
    @RequiresAuth
    @ClassKey(ISystemService.class)
    @IntoMap
    Service createSystemService(XCSystemService xcSystemService);

    @Binds
    @RequiresAuth
    @ClassKey(IDeviceFeatureService.class)
    @IntoMap
    Service createDeviceFeatureService(XCDeviceFeatureService xcDeviceFeatureService);

    @Binds
    @RequiresAuth
    @ClassKey(IUserService.class)
    @IntoMap
    Service createUserService(XCUserService xcUserService);
}
