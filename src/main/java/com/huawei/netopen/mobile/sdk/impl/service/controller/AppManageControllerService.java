/*
 * Names and describes the app-manage controller service; it holds a command wrapper and the
 * controller delegate service but issues no command itself.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.service.controller.IAppManageControllerService;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class AppManageControllerService implements IAppManageControllerService {
    private final CmdWrapper cmdWrapper;

    private final ControllerDelegateService controllerDelegateService;

    @Override
    public String getName() {
        return AppManageControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "App manage controller service";
    }
}
