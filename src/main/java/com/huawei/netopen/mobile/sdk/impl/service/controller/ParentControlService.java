/*
 * Names the parent-control service and gives its fixed description. Its three dependencies are
 * injected together through the Lombok all-args constructor, in field order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.service.controller.IParentControllerService;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class ParentControlService implements IParentControllerService {
    private final ParentControlDelegate parentControlDelegate;

    private final ControllerDelegateService controllerDelegateService;

    private final CmdWrapper cmdWrapper;

    /**
     * Fully qualified class name, so moving or renaming the class changes the reported name.
     */
    @Override
    public String getName() {
        return ParentControlService.class.getName();
    }

    @Override
    public String getDescription() {
        return "Parent control service";
    }
}
