/*
 * RecyclerView adapter in which each Item brings its own view holder factory. setItems fills the
 * item list, or inserts the empty placeholder. getItemViewType reports each item's factory type,
 * and onCreateViewHolder finds the factory for that type in a lazily filled cache. The payload
 * form of onBindViewHolder hands the position to the holder's bind. removeIf and removeItem change
 * the list in place and notify RecyclerView for each removed row.
 */
package com.huawei.netopen.ifield.common.view.recyclerviewx;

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
 * recyclerview的adapter
 *
*/
public class MultiTypeAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public interface ItemFilter {
        boolean matches(Item item, int index);
    }
    
    /**
     * Reused by removeItem as the not-found index.
     */
    private static final int NO_TYPE = -1;
    
    protected final EmptyItem emptyItem;
    
    public MultiTypeAdapter() {
        this(EmptyItem.EMPTY);
    }
    
    public MultiTypeAdapter(final EmptyItem emptyItem) {
        this.emptyItem = emptyItem;
    }
    
    protected final List<Item> items = new ArrayList<>();
    
    /**
     * Cache of factories keyed by view type, filled from the current items on a lookup miss.
     */
    private final SparseArray<ViewHolderFactory> factories = new SparseArray<>();
    
    /**
     * 比较列表中的类型是否相同
     * 
     * @param newItems
     */
    private boolean allSameType(final List<? extends Item> newItems) {
        // An empty list gives the loop nothing to check, so it counts as all one type.
        int type = Integer.MIN_VALUE;
        if (!newItems.isEmpty()) {
            type = newItems.get(0).getItemType();
        }
        for (final Item item : newItems) {
            if (type != item.getItemType()) {
                return false;
            }
        }
        return true;
    }
    
    public Item getItem(final int position) {
        return items.get(position);
    }
    
    @Override
    public final int getItemViewType(final int position) {
        return items.get(position).getItemType();
    }
    
    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        // 绑定在带payloads的重载方法中完成
    }
    
    @Override
    public final void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position, final List<Object> payloads) {
        holder.bind(this, position, payloads);
    }
    
    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewHolderFactory factory = factories.get(viewType);
        if (factory == null) {
            // Rebuilds from every current item, so a type whose item was added after the last miss
            // is found; existing keys are overwritten with the same factory.
            for (final Item item : items) {
                factories.put(item.getItemType(), item.getFactory());
            }
            Logger.logFormat(TAG, "Parse %s factory(ies) from %s item(s).", factories.size(), items.size());
            factory = factories.get(viewType);
        }
        return factory.createViewHolder(inflater, parent);
    }
    
    @Override
    public void onViewRecycled(@NonNull final ItemViewHolder holder) {
        holder.unbind();
    }
    
    public void setItems(final List<? extends Item> newItems) {
        items.clear();
        // An empty input becomes a single placeholder row, so the empty view is shown instead of
        // nothing.
        if (newItems.isEmpty()) {
            items.add(emptyItem);
        } else {
            if (allSameType(newItems)) {
                // Sorts the caller's list in place with Item.compareTo before copying it.
                Collections.sort(newItems);
            }
            items.addAll(newItems);
        }
    }
    
    public void removeIf(final ItemFilter filter) {
        if (filter == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (filter.matches(items.get(i), i)) {
                items.remove(i);
                // The old i is passed to notifyItemRemoved, then i is decremented so the loop
                // re-examines the element that shifted into this slot; e.g. with [a, b, c] and b
                // matching, index 1 is removed and notified, then c, now at index 1, is tested
                // next.
                notifyItemRemoved(i--);
            }
        }
    }
    
    public void removeItem(final Item target) {
        int index = NO_TYPE;
        for (final Item item : items) {
            if (item.equals(target)) {
                // indexOf returns the position of the first element equal to the match.
                index = items.indexOf(item);
            }
        }
        // index stays -1 when no item equals target, so nothing is removed or notified.
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }
    
    @Override
    public final int getItemCount() {
        return items.size();
    }
    
    public abstract static class ViewHolderFactory {
        public abstract ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent);
        
        /**
         * Defaults to the identity hash, so each factory instance gives its own type and items
         * sharing an instance share a view type.
         */
        public int getType() {
            return hashCode();
        }
    }
    
    private static final String TAG = "e";
}
