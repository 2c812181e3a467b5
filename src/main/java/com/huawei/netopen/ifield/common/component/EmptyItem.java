/*
 * Placeholder row for a list with no data: it holds a tip string resource and an image resource,
 * and its view holder applies them to an empty-state layout.
 */
package com.huawei.netopen.ifield.common.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.assistant.R;

import java.util.List;

public class EmptyItem extends ListItem {
    protected static final ItemAdapter.ViewFactory VIEW_FACTORY = new ItemAdapter.ViewFactory() {
        @Override
        public EmptyViewHolder createViewHolder(
                final LayoutInflater inflater, final ViewGroup parent) {
            final View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    };

    /**
     * Default placeholder with the generic no-data tip and no-record image; being static, this one
     * instance is shared by every user.
     */
    protected static final EmptyItem EMPTY = new EmptyItem(R.string.no_data_tips, R.drawable.no_record);

    private final int tipRes;

    private final int imageRes;

    public EmptyItem(int tip, int image) {
        super(VIEW_FACTORY);
        this.tipRes = tip;
        this.imageRes = image;
    }

    public int getTipRes() {
        return tipRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    /**
     * EmptyViewHolder for empty view, include two dynamic params
     */
    public static class EmptyViewHolder extends ItemViewHolder<EmptyItem> {
        private final TextView tipView;
        private final ImageView imageView;

        public EmptyViewHolder(@NonNull final View view) {
            super(view);
            // The inflated layout is forced visible and its background cleared, whatever the
            // layout file declares, so the row always appears in the list.
            view.setVisibility(View.VISIBLE);
            view.setBackground(null);
            tipView = view.findViewById(R.id.tv_empty_tip);
            imageView = view.findViewById(R.id.iv_empty_image);
        }

        @Override
        protected void bind(final ItemAdapter adapter, int position, List<Object> payloads) {
            super.bind(adapter, position, payloads);
            // A resource id of 0 means not set, so the layout's own text or image is kept instead
            // of being replaced.
            if (item.getTipRes() != 0) {
                tipView.setText(item.getTipRes());
            }
            if (item.getImageRes() != 0) {
                imageView.setImageResource(item.getImageRes());
            }
        }
    }
}
