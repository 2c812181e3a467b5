/*
 * Supplies the placeholder row shown when a MultiTypeAdapter is given an empty list. An EmptyItem
 * carries a string resource id and a drawable resource id. The shared FACTORY inflates the empty
 * layout into an EmptyViewHolder, and bind then copies the ids onto that view. Every EmptyItem
 * uses the same static FACTORY, so all of them share one view type.
 */
package com.huawei.netopen.ifield.common.view.recyclerviewx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.main.BaseApplication;

import java.util.List;

/**
 * 空
 *
*/
public class EmptyItem extends Item {
    /**
     * String resource id for the tip text; 0 keeps whatever text the layout already has.
     */
    private final int textResId;
    
    /**
     * Drawable resource id for the icon; 0 keeps the layout's own image.
     */
    private final int iconResId;
    
    protected static final MultiTypeAdapter.ViewHolderFactory FACTORY = new MultiTypeAdapter.ViewHolderFactory() {
        @Override
        public ItemViewHolder createViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
            final View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    };
    
    /**
     * Default placeholder used by the no-argument MultiTypeAdapter and HeaderAdapter constructors.
     */
    protected static final EmptyItem EMPTY = new EmptyItem(R.string.widget_text_nodata, R.drawable.empty_running_report);
    
    public EmptyItem(final int textResId, final int iconResId) {
        super(FACTORY);
        this.textResId = textResId;
        this.iconResId = iconResId;
    }
    
    public int getTextResId() {
        return textResId;
    }
    
    public int getIconResId() {
        return iconResId;
    }
    
    /**
     * holder
     *
     *
     */
    public static class EmptyViewHolder extends ItemViewHolder<EmptyItem> {
        private final ImageView iconView;
        
        private final TextView tipText;
        
        public EmptyViewHolder(@NonNull final View itemView) {
            super(itemView);
            // Forces the row visible and drops any background, whatever the layout file sets.
            itemView.setVisibility(View.VISIBLE);
            itemView.setBackground(null);
            tipText = itemView.findViewById(R.id.tv_empty_tip);
            iconView = itemView.findViewById(R.id.iv_empty_image);
        }
        
        @Override
        protected void bind(final MultiTypeAdapter adapter, final int adapterPosition, final List<Object> payloads) {
            super.bind(adapter, adapterPosition, payloads);
            if (item.getTextResId() != 0) {
                // The text is resolved through the application instance rather than through the
                // item view's context.
                tipText.setText(BaseApplication.getInstance().getString(item.getTextResId()));
            }
            if (item.getIconResId() != 0) {
                iconView.setImageResource(item.getIconResId());
            }
        }
    }
}
