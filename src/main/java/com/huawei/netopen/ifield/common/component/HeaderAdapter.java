/*
 * Adapter that keeps one fixed header row at position 0, whose view is the RecyclerViewHeader
 * passed to setHeaderView.
 */
package com.huawei.netopen.ifield.common.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public class HeaderAdapter extends ItemAdapter {
    private RecyclerViewHeader headerView;

    /**
     * The holder wraps whatever headerView is set when RecyclerView asks for the header holder, so
     * setHeaderView must be called before the adapter is attached, as
     * RefreshRecyclerView.setAdapter does.
     */
    private final ViewFactory headerFactory = new ViewFactory() {
        @Override
        public ItemViewHolder<ListItem> createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
            return new HeaderViewHolder(headerView);
        }
    };

    private final ListItem headerItem = new ListItem(headerFactory);

    public HeaderAdapter() {
    }

    public HeaderAdapter(EmptyItem empty) {
        super(empty);
    }

    @Override
    public void setItems(final List<? extends ListItem> newItems) {
        super.setItems(newItems);
        ensureHeaderFirst();
    }

    /**
     * Make sure the header is always the first item in the list
     */
    protected void ensureHeaderFirst() {
        // Removing first and then inserting at 0 moves the header to the front instead of adding a
        // second copy when the list already holds it.
        items.remove(headerItem);
        items.add(0, headerItem);
    }

    public void setItemsKeepHeader(List<? extends ListItem> newItems) {
        super.setItemsOrReset(newItems, false);
        ensureHeaderFirst();
    }

    protected void setHeaderView(RecyclerViewHeader view) {
        this.headerView = view;
    }

    private static class HeaderViewHolder extends ItemViewHolder<ListItem> {
        HeaderViewHolder(final @NonNull View itemView) {
            super(itemView);
        }
    }
}
