/*
 * Keeps the refresh header view as the first row of the list. The header item is built on a
 * factory private to this adapter instance, so it gets its own view type. Its holder simply wraps
 * the RecyclerViewHeader handed in through setHeader.
 */
package com.huawei.netopen.ifield.common.view.recyclerviewx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 带刷新头的recyclerview的adapter
 *
*/
public class HeaderAdapter extends MultiTypeAdapter {
    
    private RecyclerViewHeader header;
    
    private final ViewHolderFactory headerFactory = new ViewHolderFactory() {
        @Override
        public ItemViewHolder<Item> createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
            // Reads the field when RecyclerView first asks for this view type, so setHeader must
            // have been called by then.
            return new HeaderViewHolder(header);
        }
    };
    private final Item headerItem = new Item(headerFactory);
    
    public HeaderAdapter() {
        super();
    }
    
    public HeaderAdapter(final EmptyItem emptyItem) {
        super(emptyItem);
    }
    
    @Override
    public void setItems(final List<? extends Item> newItems) {
        super.setItems(newItems);
        // Runs after the base call, so an empty list ends up as the header followed by the empty
        // placeholder.
        moveHeaderItemToTop();
    }
    
    protected void moveHeaderItemToTop() {
        // Removing first keeps a single header row even when this runs more than once.
        items.remove(headerItem);
        items.add(0, headerItem);
    }
    
    protected void setHeader(final RecyclerViewHeader header) {
        this.header = header;
    }
    
    private static class HeaderViewHolder extends ItemViewHolder<Item> {
        HeaderViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }
}
