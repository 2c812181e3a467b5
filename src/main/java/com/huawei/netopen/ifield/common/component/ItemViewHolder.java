/*
 * Base view holder driven by ItemAdapter. bind stores the adapter as a view tag, registers the
 * holder as the click listener and caches the item at the given position, and unbind clears all
 * three when the view is recycled. onClick reads the adapter back from the tag and passes it to
 * onItemClicked, which only logs unless a subclass overrides it.
 */
package com.huawei.netopen.ifield.common.component;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;

import java.util.List;

import unnamed.Logger;

/**
 * Base list item that also manages setting on item click
 *
 * @param <T> Item.
 */
public abstract class ItemViewHolder<T extends ListItem> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = ItemViewHolder.class.getSimpleName();

    protected T item;

    public ItemViewHolder(@NonNull View view) {
        super(view);
    }

    protected void bind(ItemAdapter itemAdapter, int position, List<Object> payloads) {
        itemView.setOnClickListener(this);
        // The tag gives onClick the adapter without keeping a separate field.
        itemView.setTag(R.id.recycler_view_x_item_view_tag_adpter, itemAdapter);
        // The cast is unchecked, so a wrong item type only fails when a subclass uses the item.
        this.item = (T) itemAdapter.getItem(position);
    }

    protected void unbind() {
        itemView.setOnClickListener(null);
        itemView.setTag(R.id.recycler_view_x_item_view_tag_adpter, null);
        this.item = null;
    }

    protected void onItemClicked(ItemAdapter itemAdapter, View view) {
        Logger.log(TAG, "handleViewClicked");
    }

    @Override
    public final void onClick(View view) {
        // After unbind the tag is null, so onItemClicked then receives a null adapter.
        onItemClicked((ItemAdapter) itemView.getTag(R.id.recycler_view_x_item_view_tag_adpter), view);
    }
}
