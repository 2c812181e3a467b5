/*
 * Shows a row of tabs in a RecyclerView, one per OntSummary, with the summary's name as the title
 * and its code as a number beneath it. setTabs copies the caller's list into the adapter's own
 * list, and every holder reads from that same list when it binds. One tab at a time is marked as
 * selected with a coloured indicator line and coloured text. A click reports the bound position to
 * the listener, records the clicked row as selected and rebinds all rows. setSelectedPosition
 * changes the selection without calling the listener.
 */
package com.huawei.netopen.ifield.business.ont;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图适配器，处理RecyclerView
 */

public class OntConnTabAdapter extends RecyclerView.Adapter<OntConnTabAdapter.TabViewHolder>
{
    /**
     * Created once and filled in place by setTabs, because each holder keeps a reference to this
     * same list instance.
     */
    private final List<OntSummary> tabs;

    private final Context context;

    private OnTabSelectedListener listener;

    /**
     * Starts at 0, so the first tab is shown as selected until something else is chosen; a value
     * outside 0..size-1 leaves no tab highlighted.
     */
    private int selectedPosition; // 当前选中的选项的位置

    public OntConnTabAdapter(Context context)
    {
        this.context = context;
        this.tabs = new ArrayList<>();
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.ont_device_conn_tab_info, parent, false);
        return new TabViewHolder(view, tabs);
    }

    @Override
    public void onBindViewHolder(@NonNull final TabViewHolder holder, final int position)
    {
        // The click lambda captures the position that was bound here; each change calls
        // notifyDataSetChanged, which rebinds every row, so the captured position stays current.
        holder.bind(position);
        updateTabState(holder, position);
        holder.statusTitleLayout.setOnClickListener(v -> onTabClick(position, holder, v));
    }

    @Override
    public int getItemCount()
    {
        return tabs.size();
    }

    public void setTabs(List<OntSummary> tabs)
    {
        // 复制一份数据，避免与调用方共用同一个列表
        this.tabs.clear();
        this.tabs.addAll(tabs);
        // A full rebind is used because the new list may differ in size and order.
        notifyDataSetChanged();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener)
    {
        this.listener = listener;
    }

    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
        // Repaints every row so that both the old and the new selected tab update; the listener is
        // not called here.
        notifyDataSetChanged();
    }


    private void onTabClick(int position, TabViewHolder holder, View v)
    {
        if (null != listener)
        {
            // The listener runs before selectedPosition changes, so during onTabSelected the
            // adapter still reports the previous selection.
            listener.onTabSelected(position);
        }
        selectedPosition = holder.getLayoutPosition();
        notifyDataSetChanged();
    }

    private void updateTabState(TabViewHolder holder, int position)
    {
        // Example: with selectedPosition 2, row 2 gets theme_color_v3 and a visible indicator, and
        // every other row gets text_gray_v3 with the indicator hidden.
        boolean isSelected = position == selectedPosition;
        int color = context.getColor(isSelected ? R.color.theme_color_v3 : R.color.text_gray_v3);
        // 设置指示器显示状态
        if (isSelected)
        {
            holder.indicatorLine.setBackgroundColor(color);
            holder.indicatorLine.setVisibility(View.VISIBLE);
        }
        else
        {
            // Holders are recycled, so both branches must set the visibility; otherwise a reused
            // row could keep the indicator from an earlier selected tab.
            holder.indicatorLine.setVisibility(View.GONE);
        }
        // 设置文字颜色
        holder.statusTextView.setTextColor(color);
        holder.numberTextView.setTextColor(color);
    }

    public interface OnTabSelectedListener
    {
        void onTabSelected(int position);
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder
    {

        private final TextView statusTextView;
        private final TextView numberTextView;
        private final List<OntSummary> tabs;
        private final LinearLayout statusTitleLayout;
        private final View indicatorLine;

        public TabViewHolder(@NonNull View view, List<OntSummary> tabs)
        {
            super(view);
            statusTitleLayout = view.findViewById(R.id.ll_device_status_title);
            statusTextView = view.findViewById(R.id.tv_device_status_tab_title);
            numberTextView = view.findViewById(R.id.tv_device_number_tab_subtitle);
            indicatorLine = view.findViewById(R.id.pti_pager_indicator_line);
            this.tabs = tabs;
        }

        /**
         * The position must be a valid index into the shared list; the code is shown as decimal
         * text.
         */
        private void bind(int position)
        {
            statusTextView.setText(tabs.get(position).getName());
            numberTextView.setText(String.valueOf(tabs.get(position).getCode()));
        }
    }
}
