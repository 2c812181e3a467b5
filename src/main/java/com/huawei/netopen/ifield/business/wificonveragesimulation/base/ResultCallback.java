/*
 * Generic callback interface: onResult carries one value of type T, and onComplete takes none.
 */
package com.huawei.netopen.ifield.business.wificonveragesimulation.base;

public interface ResultCallback<T> {
    void onResult(T result);
    void onComplete();
}
