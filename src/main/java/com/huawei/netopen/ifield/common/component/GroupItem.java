/*
 * List row that names, through getGroupKey, the group it is listed under.
 */
package com.huawei.netopen.ifield.common.component;

public abstract class GroupItem extends ListItem {
    public GroupItem(ItemAdapter.ViewFactory factory) {
        super(factory);
    }

    public abstract String getGroupKey();
}
