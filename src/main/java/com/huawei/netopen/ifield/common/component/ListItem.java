/*
 * Base list row that ties each item to the view factory whose view type identifies it.
 */
package com.huawei.netopen.ifield.common.component;

/**
 * 每个{ListItem}一个{ViewFactory}ViewHolder, 通过判断type类别
 */
public class ListItem implements Comparable<ListItem> {
    private final ItemAdapter.ViewFactory factory;

    public ListItem(ItemAdapter.ViewFactory mfactory) {
        this.factory = mfactory;
    }

    @Override
    public int compareTo(final ListItem other) {
        // Orders rows by view type, highest first; rows of the same type compare equal.
        return other.getItemType() - getItemType();
    }

    public int getItemType() {
        return factory.getViewType();
    }

    public ItemAdapter.ViewFactory getFactory() {
        return factory;
    }
}
