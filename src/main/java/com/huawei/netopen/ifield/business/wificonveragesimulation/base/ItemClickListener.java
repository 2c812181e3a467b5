package com.huawei.netopen.ifield.business.wificonveragesimulation.base;

/**
 * Called with the item of a list entry the user tapped.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item);
}
