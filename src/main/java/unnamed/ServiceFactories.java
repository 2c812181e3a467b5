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

@ServiceBinding
public interface ServiceFactories {
    /**
     * IMessageService is the key under which the XCMessageService argument is exposed as a
     * Service.
     */
    @RemoteMethod
    @RequiresAuth
    @ServiceClassKey(IMessageService.class)
    @ResultWrapper
    Service createMessageService(XCMessageService xcMessageService);

    @RemoteMethod
    @RequiresAuth
    @ServiceClassKey(IApplicationService.class)
    @ResultWrapper
    Service createApplicationService(XCApplicationService xcApplicationService);

    @RemoteMethod
    @RequiresAuth
    @ServiceClassKey(ISystemService.class)
    @ResultWrapper
    Service createSystemService(XCSystemService xcSystemService);

    @RemoteMethod
    @RequiresAuth
    @ServiceClassKey(IDeviceFeatureService.class)
    @ResultWrapper
    Service createDeviceFeatureService(XCDeviceFeatureService xcDeviceFeatureService);

    @RemoteMethod
    @RequiresAuth
    @ServiceClassKey(IUserService.class)
    @ResultWrapper
    Service createUserService(XCUserService xcUserService);
}
