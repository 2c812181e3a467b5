/*
 * Group header row for a grouped list: it holds a group name and an expanded flag. Its view holder
 * shows the name and flips a status icon by that flag. On click it toggles the flag and asks the
 * owning GroupedAdapter to show or hide the group's rows.
 */
package com.huawei.netopen.ifield.common.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

import java.util.List;

public class DividerItem extends ListItem {
    private static final int INVALID_TYPE = -1;
    private static final int DIVIDER_TYPE = 1;

    /**
     * Shared by every divider, so all dividers report one view type, which GroupedAdapter uses to
     * find where a group's rows end.
     */
    protected static final ItemAdapter.ViewFactory VIEW_FACTORY = new ItemAdapter.ViewFactory() {
        @Override
        public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            final View view = inflater.inflate(R.layout.layout_connected_device_item_divider, parent, false);
            return new DividerViewHolder(view);
        }
    };

    private final String groupName;

    private boolean expanded;

    public DividerItem(String mgroupName, boolean mexpanded) {
        super(VIEW_FACTORY);
        this.groupName = mgroupName;
        this.expanded = mexpanded;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean mexpanded) {
        this.expanded = mexpanded;
    }

    /**
     * ViewHolder for DividerItem, shows the group title and its expand status
     */
    public static class DividerViewHolder extends ItemViewHolder<DividerItem> {
        private final TextView titleView;
        private final ImageView statusView;

        public DividerViewHolder(final View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_device_list_divider);
            statusView = view.findViewById(R.id.iv_device_list_divider_status);
        }

        @Override
        protected void bind(final ItemAdapter adapter, int position, List<Object> payloads) {
            super.bind(adapter, position, payloads);
            titleView.setText(item.getGroupName());
            // A vertical scale of 1 draws the status icon as designed when expanded, and -1 flips
            // it upside down when collapsed.
            statusView.setScaleY(item.isExpanded() ? 1F : -1F);
        }

        @Override
        protected void onItemClicked(final ItemAdapter adapter, final View view) {
            // The flag is flipped before toggleGroup, which reads it to decide whether to insert
            // or remove the children.
            item.setExpanded(!item.isExpanded());
            // The icon is updated here directly rather than by a rebind; the cast that follows
            // means a divider only works inside a GroupedAdapter.
            statusView.setScaleY(item.isExpanded() ? 1F : -1F);
            ((GroupedAdapter) adapter).toggleGroup(item);
        }
    }
}
