/*
 * Holds a VLAN wrapper and a MinifttoCacheRequestHeaderBuilderHelper, both set once through the
 * Lombok constructor, which takes them in field declaration order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.VlanWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class VlanControllerDelegate {
    private final VlanWrapper vlanWrapper;

    private final MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper;
}
