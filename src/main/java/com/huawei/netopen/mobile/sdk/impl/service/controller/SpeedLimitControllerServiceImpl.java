/*
 * Speed-limit service that is itself a ControllerDelegateService through inheritance. It takes a
 * speed-limit wrapper and a command wrapper through an explicit @Inject constructor rather than a
 * Lombok one.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.service.controller.ISpeedLimitControllerService;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SpeedLimitWrapper;

import javax.inject.Inject;

public class SpeedLimitControllerServiceImpl extends ControllerDelegateService implements ISpeedLimitControllerService {
    private final SpeedLimitWrapper speedLimitWrapper;

    private final CmdWrapper cmdWrapper;

    /**
     * The superclass no-argument constructor runs implicitly before the two fields are set.
     * getName below reports the fully qualified class name.
     */
    @Inject
    public SpeedLimitControllerServiceImpl(SpeedLimitWrapper speedLimitWrapper, CmdWrapper cmdWrapper) {
        this.speedLimitWrapper = speedLimitWrapper;
        this.cmdWrapper = cmdWrapper;
    }

    @Override
    public String getName() {
        return SpeedLimitControllerServiceImpl.class.getName();
    }

    @Override
    public String getDescription() {
        return "Speed limit controller service";
    }
}
