package unnamed;

import com.huawei.netopen.mobile.sdk.impl.service.consumerapp.ConsumerAppService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.GatewayControllerServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.service.controller.SpeedLimitControllerServiceImpl;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService;
import com.huawei.netopen.mobile.sdk.service.controller.IGatewayControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.ISpeedLimitControllerService;
import com.huawei.netopen.mobile.sdk.service.dpi.IDPIService;
import com.huawei.netopen.mobile.sdk.service.gateway.IFindService;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module
public interface ServiceRegistry {
    /**
     * create device meta service
     *
     * @param authenticationService device meta service implementation
     * @return Service
     */
    @Binds
    @RequiresAuth
    @ClassKey(IDeviceMetaService.class)
    @IntoMap
    Service createDeviceMetaService(DeviceMetaService authenticationService);

    /**
     * create DPI service
     *
     * @param deviceControllerService DPI service implementation
     * @return Service
     */
    @Binds
    @RequiresAuth
    @ClassKey(IDPIService.class)
    @IntoMap
    Service createDpiService(DPIService deviceControllerService);

    /**
     * create gateway controller service
     *
     * @param deviceControlService gateway controller service implementation
     * @return Service
     */
    @Binds
    @RequiresAuth
    @ClassKey(IGatewayControllerService.class)
    @IntoMap
    Service createGatewayService(GatewayControllerServiceImpl deviceControlService);

    /**
     * create speed limit controller service
     *
     * @param deviceControlerService speed limit controller service implementation
     * @return Service
     */
    @Binds
    @RequiresAuth
    @ClassKey(ISpeedLimitControllerService.class)
    @IntoMap
    Service createSpeedLimitService(SpeedLimitControllerServiceImpl deviceControlerService);

    /**
     * create consumer app service
     *
     * @param authenticationService consumer app service implementation
     * @return Service
     */
    @Binds
    @RequiresAuth
    @ClassKey(IConsumerAppService.class)
    @IntoMap
    Service createConsumerAppService(ConsumerAppService authenticationService);

    /**
     * create findService service
     *
     * @param gatewayFindService Gateway Find Service
     * @return Service
     */
    @Binds
    @RequiresAuth
    @ClassKey(IFindService.class)
    @IntoMap
    Service createFindService(FindService gatewayFindService);
}
