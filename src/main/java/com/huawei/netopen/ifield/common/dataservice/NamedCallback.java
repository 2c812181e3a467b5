/*
 * Extends the SDK Callback with a name, read by CallbackList.getCallbackNames.
 */
package com.huawei.netopen.ifield.common.dataservice;

import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 带有回调名字的回调
 *
 * @param <T> 回调类型
 */
public interface NamedCallback<T> extends Callback<T> {
    String getName();
}
