package com.huawei.netopen.ifield.common.component;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Logger;

/**
 * Base recycler view adapter implementation.
 * It takes list of items and binds them to corresponding view holders.
 * When it is given an empty list of items, the placeholder item is shown instead.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * The default view type is this factory's hashCode. Subclasses may override getViewType to
     * return a fixed type instead.
     */
    public abstract static class ViewFactory {
        public int getViewType() {
            return hashCode();
        }

        public abstract ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);
    }

    /**
     * Filter interface to select items of the adapter
     */
    public interface ItemFilter {
        /**
         * Match an item to this filter
         *
         * @param item the item to be matched
         * @param position position of the item which is to be matched
         * @return true if the item matches the filter
         */
        boolean matches(ListItem item, int position);
    }

    private static final String TAG = "k";
    private static final int INVALID_POSITION = -1;

    protected final List<ListItem> items = new ArrayList<>();
    private final SparseArray<ViewFactory> factories = new SparseArray<>();
    protected final EmptyItem placeholder;

    /**
     * Returns true for an empty list, because the loop never runs. The Integer.MIN_VALUE seed is
     * then never compared.
     */
    private boolean allSameViewType(List<? extends ListItem> items) {
        int index = !items.isEmpty() ? items.get(0).getItemType() : Integer.MIN_VALUE;
        for (ListItem item : items) {
            if (index != item.getItemType()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses EmptyItem.EMPTY as the placeholder shown for an empty list.
     */
    public ItemAdapter()
    {
        this(EmptyItem.EMPTY);
    }

    public ItemAdapter(EmptyItem placeholder) {
        this.placeholder = placeholder;
    }

    public ListItem getItem(int itemPosition) {
        return items.get(itemPosition);
    }

    /**
     * At most one item is removed, even when several items equal the argument. Nothing
     * happens when no item equals it.
     */
    public void removeItem(ListItem item) {
        int index = INVALID_POSITION;
        for (ListItem itm : this.items) {
            if (itm.equals(item)) {
                index = this.items.indexOf(itm);
            }
        }
        if (index >= 0) {
            this.items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Binding is done by {@link #onBindViewHolder(ItemViewHolder, int, List)}.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, int position, List<Object> payloads) {
        holder.bind(this, position, payloads);
    }

    /**
     * Factories are cached by view type and filled lazily. On a miss the cache is refilled from
     * the current items, and a later item with the same type replaces an earlier item's factory.
     * The requested type must belong to an item in the list at this point.
     */
    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewFactory factory = factories.get(viewType);
        if (factory == null) {
            for (ListItem item : items) {
                factories.put(item.getItemType(), item.getFactory());
            }
            Logger.logFormatted(TAG, "Parse %s factory(ies) from %s item(s).", factories.size(), items.size());
            factory = factories.get(viewType);
        }
        return factory.createViewHolder(inflater, parent);
    }

    /**
     * Releases the holder's click listener, adapter tag and item when its view is recycled.
     */
    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        holder.unbind();
    }

    /**
     * After this call the list is never empty, because an empty argument yields just the
     * placeholder. Items are sorted only when they all share one view type. The sort uses the
     * items' natural order and reorders the caller's list in place.
     */
    public void setItems(List<? extends ListItem> items) {
        this.items.clear();
        if (items.isEmpty()) {
            this.items.add(placeholder);
        } else {
            if (allSameViewType(items)) {
                Collections.sort(items);
            }
            this.items.addAll(items);
        }
    }

    /**
     * Function to set items in the adapter. The placeholder view is set if the list is empty.
     *
     * @param items the list of items to be set in the adapter
     * @param noMorePages If true, the items are set by {@link #setItems(List)}, which sorts them
     *                    when they all share one view type. Otherwise they are set unsorted.
     */
    public void setItemsOrReset(List<? extends ListItem> items, boolean noMorePages) {
        if (noMorePages) {
            setItems(items);
        } else {
            // Same as setItems, but the given order is kept.
            this.items.clear();
            if (items.isEmpty()) {
                this.items.add(placeholder);
            } else {
                this.items.addAll(items);
            }
        }
    }

    /**
     * Removes every item matched by a filter and notifies the adapter about each removal.
     *
     * @param itemFilter a filter to be used to select items. Only {@link ItemFilter#matches} decides which items are selected.
     */
    public void removeItemsIf(ItemFilter itemFilter) {
        // A null filter is ignored.
        if (itemFilter == null) {
            return;
        }
        for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
            if (itemFilter.matches(items.get(itemIndex), itemIndex)) {
                items.remove(itemIndex);
                notifyItemRemoved(itemIndex--);
            }
        }
    }

    /**
     * Return the items count
     *
     * @return its items count
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The type comes from the item itself, and onCreateViewHolder uses it as the key to find a
     * factory.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getItemType();
    }
}
