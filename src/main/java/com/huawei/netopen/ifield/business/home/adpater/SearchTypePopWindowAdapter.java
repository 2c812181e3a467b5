/*
 * Adapter for a popup list of search types. Each ONT or AP entry shows as a main- or slave-gateway
 * label, and a tap reports its position to a listener before the list redraws.
 */
package com.huawei.netopen.ifield.business.home.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTypePopWindowAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_COUNT = 1;

    /**
     * The two search types, ONT and AP, each carrying its own name as a string.
     */
    public enum SearchTypeEnum {
        ONT("ONT"), AP("AP");

        private final String name;

        SearchTypeEnum(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final List<SearchTypeEnum> items = new ArrayList<>();

    private final Context context;

    private OnItemClickListener listener;

    /**
     * types is copied into the adapter's own list, so later changes to the caller's list are not
     * seen.
     */
    public SearchTypePopWindowAdapter(List<SearchTypeEnum> types, Context context) {
        items.clear();
        items.addAll(types);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SearchTypeEnum getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewHold = null;
        final SearchTypePopWindowAdapter.ViewHolder holder;
        // Row views are inflated once and reused; the holder stored in the tag saves repeated
        // findViewById calls.
        if (convertView == null) {
            holder = new SearchTypePopWindowAdapter.ViewHolder();
            viewHold = LayoutInflater.from(context).inflate(R.layout.list_search_type_popup_item, null, false);
            holder.contentText = viewHold.findViewById(R.id.list_popup_content);
            viewHold.setTag(holder);
        } else {
            viewHold = convertView;
            holder = (ViewHolder) viewHold.getTag();
        }

        // Rebound on every call because a reused row may now show another position.
        holder.contentText.setOnClickListener(v -> onItemClick(position, v));

        SearchTypePopWindowAdapter.SearchTypeEnum type = getItem(position);
        // Only ONT gets the main-gateway label; AP, and a null from getItem, fall through to the
        // slave-gateway label.
        holder.contentText.setText(type == SearchTypeEnum.ONT ? R.string.main_gateway : R.string.slave_gateway);
        return viewHold;
    }
    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
        // Redraws the rows after the listener has handled the choice.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener lis) {
        this.listener = lis;
    }

    @Override
    public int getViewTypeCount() {
        // A single layout serves all rows, so any convertView can be reused for any position.
        return VIEW_TYPE_COUNT;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static class ViewHolder {
        TextView contentText;
    }
}
