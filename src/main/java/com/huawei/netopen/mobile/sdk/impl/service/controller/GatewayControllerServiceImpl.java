/*
 * A gateway controller service that extends ControllerDelegateService, so it also carries the
 * members injected into BaseDelegateService. It adds a command wrapper, a gateway expansion
 * wrapper and a request-header helper, taken through its constructor. Here it only reports its
 * identity: its name is the fully qualified class name and its description a fixed string.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayExpansionWrapper;
import com.huawei.netopen.mobile.sdk.service.controller.IGatewayControllerService;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import javax.inject.Inject;

public class GatewayControllerServiceImpl extends ControllerDelegateService implements IGatewayControllerService {
    private final CmdWrapper cmdWrapper;

    private final GatewayExpansionWrapper gatewayExpansionWrapper;

    private final MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper;

    @Inject
    public GatewayControllerServiceImpl(CmdWrapper cmdWrapper, GatewayExpansionWrapper gatewayExpansionWrapper,
        MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        this.cmdWrapper = cmdWrapper;
        this.gatewayExpansionWrapper = gatewayExpansionWrapper;
        this.minifttoCacheRequestHeaderBuilderHelper = minifttoCacheRequestHeaderBuilderHelper;
    }

    @Override
    public String getName() {
        // The value comes from the class itself, so renaming or moving the class changes what is
        // returned.
        return GatewayControllerServiceImpl.class.getName();
    }

    @Override
    public String getDescription() {
        return "Gateway expansion controller service";
    }
}
