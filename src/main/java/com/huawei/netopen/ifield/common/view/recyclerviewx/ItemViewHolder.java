/*
 * Base holder that binds a row to its Item and routes clicks back to the owning adapter.
 * MultiTypeAdapter calls bind for each position, which stores the adapter in a view tag and caches
 * the item. onClick reads that tag back for onItemClick. unbind, run on recycle, clears the
 * listener, the tag and the item.
 */
package com.huawei.netopen.ifield.common.view.recyclerviewx;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;

import java.util.List;

import unnamed.Logger;

/**
 * Description:recyclerView的Item对应的viewholder基类
 *
*/
public abstract class ItemViewHolder<T extends Item> extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * item
     */
    protected T item;
    
    public ItemViewHolder(@NonNull final View itemView) {
        super(itemView);
    }
    
    protected void bind(final MultiTypeAdapter adapter, final int adapterPosition, final List<Object> payloads) {
        itemView.setOnClickListener(this);
        itemView.setTag(R.id.recycler_view_x_item_view_tag_adpter, adapter);
        // Unchecked cast: the factory for a view type must create a holder whose T matches the
        // item class of that type.
        item = (T) adapter.getItem(adapterPosition);
    }
    
    protected void onItemClick(final MultiTypeAdapter adapter, final View view) {
        // Default only logs; subclasses override this to react to clicks.
        Logger.log(TAG, "handleViewClicked");
    }
    
    protected void unbind() {
        itemView.setOnClickListener(null);
        itemView.setTag(R.id.recycler_view_x_item_view_tag_adpter, null);
        item = null;
    }
    
    @Override
    public final void onClick(final View view) {
        onItemClick((MultiTypeAdapter) itemView.getTag(R.id.recycler_view_x_item_view_tag_adpter), view);
    }
    
    private static final String TAG = ItemViewHolder.class.getSimpleName();
    
}
