/*
 * Holds the CmdWrapper it receives through injection; it has no methods, so it builds no packets.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class VlanWrapper {
    private final CmdWrapper cmdWrapper;
}
