/*
 * Adapter for the horizontal tab row, where each tab shows a group's title and tool count. The tab
 * at selectedPosition is drawn blue and the others gray. Clicking a tab reports its position to
 * the ItemClickListener and moves the highlight, and the activity can also move the highlight
 * through setSelectedPosition when the page changes. Every change calls notifyDataSetChanged, so
 * all tabs are rebound and recolored.
 */
package com.huawei.netopen.ifield.business.tool.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.tool.domain.AppToolGroup;

import java.util.ArrayList;
import java.util.List;

public class ToolListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ToolListAdapter.ToolViewHolder> {

    private final List<AppToolGroup> items;

    private final Context context;

    /**
     * Starts at 0, so the first tab is highlighted before any click.
     */
    private int selectedPosition;

    private ItemClickListener listener;

    protected static class ToolViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout stateInfoLayout;

        private final TextView statusText;

        private final TextView numText;

        private ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            stateInfoLayout = itemView.findViewById(R.id.app_plugin_state_info);
            statusText = itemView.findViewById(R.id.app_plugin_status);
            numText = itemView.findViewById(R.id.app_plugin_num);
        }

        private void bind(AppToolGroup item) {
            statusText.setText(item.getTitleRes());
            numText.setText(String.valueOf(item.getToolCount()));
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ToolListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * The listener runs first, and in the activity it already sets selectedPosition and switches
     * the page; the highlight is then set again from the holder's current position.
     */
    private void onItemClicked(int adapterPosition, ToolViewHolder holder, View v) {
        if (listener != null) {
            listener.onItemClick(adapterPosition);
        }
        selectedPosition = holder.getAdapterPosition();
        notifyDataSetChanged();
    }

    private void updateStatusColor(ToolViewHolder holder, int position) {
        // For example, with selectedPosition 1 the tab at position 1 gets text_blue_v3 and every
        // other tab gets gray_color, for both the title and the count.
        boolean selected = position == selectedPosition;
        int resId = selected ? R.color.text_blue_v3 : R.color.gray_color;
        holder.statusText.setTextColor(context.getColor(resId));
        holder.numText.setTextColor(context.getColor(resId));
    }

    @Override
    public void onBindViewHolder(@NonNull final ToolViewHolder holder, final int position) {
        holder.bind(items.get(position));
        updateStatusColor(holder, position);
        // The click handler captures this bind's position, which stays current because every
        // change rebinds all rows.
        holder.stateInfoLayout.setOnClickListener(view -> onItemClicked(position, holder, view));
    }

    @Override
    @NonNull
    public ToolViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_plugin_title_num, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(final List<AppToolGroup> data) {
        // Copies into the adapter's own list, so data must not be null, and later changes to the
        // caller's list do not show until setItems is called again.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(final ItemClickListener l) {
        listener = l;
    }

    public void setSelectedPosition(final int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
