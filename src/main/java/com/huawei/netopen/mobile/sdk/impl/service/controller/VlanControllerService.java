/*
 * Names the VLAN controller service and gives its fixed description. It receives a VLAN controller
 * delegate and the controller delegate service through its injected Lombok constructor.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.service.controller.IVlanControllerService;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class VlanControllerService implements IVlanControllerService {
    private final VlanControllerDelegate vlanControllerDelegate;

    private final ControllerDelegateService controllerDelegateService;

    @Override
    public String getName() {
        return VlanControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "VLAN controller service";
    }
}
