/*
 * Feeds a RecyclerView that lists plugin modules in two groups and lets the user reorder them by
 * dragging within a group. The flat items list holds a placeholder header at 0, then the first
 * group, then a placeholder divider and the second group when a second group exists.
 * getItemViewType, onItemMoved and the group getters all derive positions from firstGroup.size().
 * Drags reported through ItemTouchListener swap entries in items and copy the new order back into
 * the caller's group lists. Taps go to an OnModuleActionListener, and edit mode switches each row
 * between its operator button and its more text.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.view.BadgeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PluginModules;
import unnamed.WifiTestManager;

/**
 * ModuleAdapter
 */
public class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchCallback.ItemTouchListener {

    private static final int TYPE_HEADER = 1;

    private static final int TYPE_MORE = 2;

    static final int TYPE_ITEM = 3;

    private static final int TYPE_MORE_ALIAS = 2;

    /**
     * Index 0 is the header and 1..n the first group; n + 1 is the divider, followed by the second
     * group. With 3 first and 2 second modules the list is [header, a, b, c, divider, d, e], size
     * 7.
     */
    private final List<ModuleItem> items = new ArrayList<>();

    private final Context context;

    private OnModuleActionListener listener;

    private boolean editMode;

    /**
     * The caller's own list when it is non-null, so reordering in onItemMoved writes back into it.
     * Its size locates the divider.
     */
    private List<ModuleItem> firstGroup;

    /**
     * Also the caller's own list, but assigned only when that list is non-empty.
     */
    private List<ModuleItem> secondGroup;

    ModuleAdapter(Context context, List<ModuleItem> itemList,
                  List<ModuleItem> secondGroupList) {
        this.context = context;
        rebuildItems(itemList, secondGroupList);
    }

    private void rebuildItems(List<ModuleItem> itemList
            , List<ModuleItem> secondGroupList) {
        items.clear();
        // A null first list is replaced by an empty one so the position math still works; the
        // divider then sits at 1.
        this.firstGroup = itemList != null ? itemList : new ArrayList<>();
        if (itemList != null && !itemList.isEmpty()) {
            items.addAll(itemList);
        }
        if (secondGroupList != null && !secondGroupList.isEmpty()) {
            ModuleItem dividerItem = new ModuleItem();
            items.add(dividerItem);
            items.addAll(secondGroupList);
            this.secondGroup = secondGroupList;
        }
        // The header is inserted last, at index 0, which shifts every group entry up by one. That
        // is why first-group positions run from 1 to firstGroup.size().
        ModuleItem dummyHeader = new ModuleItem();
        items.add(0, dummyHeader);
    }

    private List<ModuleItem> getFirstGroup() {
        // Covers positions 1..n inclusive; the subList end bound is exclusive, hence size + 1.
        return items.subList(1, firstGroup.size() + 1);
    }

    private List<ModuleItem> getSecondGroup() {
        if (secondGroup == null || secondGroup.isEmpty()) {
            return new ArrayList<>();
        }
        // Starts after the header, the n first-group entries and the divider, at n + 2; with n = 3
        // that is index 5.
        return items.subList(firstGroup.size() + 2, items.size());
    }

    List<String> getModuleNames() {
        List<String> result = new ArrayList<>();
        for (ModuleItem item : items) {
            // Only items with a non-empty name contribute, so unnamed entries are left out.
            if (!TextUtils.isEmpty(item.getName())) {
                result.add(PluginModules.getModuleName(item));
            }
        }
        return result;
    }

    void setListener(OnModuleActionListener listener) {
        this.listener = listener;
    }

    void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every visible row changes its buttons, so the whole data set is rebound.
        notifyDataSetChanged();
    }

    void updateData(boolean editMode, List<ModuleItem> itemList,
                    List<ModuleItem> secondGroupList) {
        this.editMode = editMode;
        rebuildItems(itemList, secondGroupList);
        notifyDataSetChanged();

    }

    @Override
    public void onDragEnded() {
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMoved(int fromPosition, int toPosition) {
        // 头部和分隔项不可拖动，两组之间也不能互相拖动
        if (fromPosition == 0 || toPosition == 0
                || fromPosition == firstGroup.size() + 1
                || toPosition == firstGroup.size() + 1
                || (fromPosition <= firstGroup.size()) != (toPosition <= firstGroup.size())) {
            return false;
        }
        notifyItemMoved(fromPosition, toPosition);
        Collections.swap(items, fromPosition, toPosition);
        // Both views are taken before firstGroup is cleared, since getSecondGroup's start index
        // uses firstGroup.size(). They are subList views of items, so clearing the group lists
        // does not disturb them.
        List<ModuleItem> first = getFirstGroup();
        List<ModuleItem> second = getSecondGroup();
        firstGroup.clear();
        firstGroup.addAll(first);
        if (secondGroup != null) {
            secondGroup.clear();
            secondGroup.addAll(second);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Reachable only when a second group exists; otherwise position n + 1 is past the end of
        // items.
        if (position == firstGroup.size() + 1) {
            return TYPE_MORE;
        }
        return TYPE_ITEM;
    }

    @Override

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            ModuleViewHolder pluginViewHolder = (ModuleViewHolder) holder;
            ModuleItem item = items.get(position);

            // A drawable resource wins over a file path. With neither, a null bitmap clears any
            // icon left by a recycled row.
            Bitmap icon = null;
            if (item.getIconResId() != 0) {
                icon = BitmapFactory.decodeResource(
                        context.getResources(), item.getIconResId());
            } else if (!StringUtils.isEmptyOrBlank(item.getIconFiltPath())) {
                icon = BitmapFactory.decodeFile(item.getIconFiltPath());
            }

            pluginViewHolder.icon.setImageBitmap(icon);
            String moduleName = PluginModules.getModuleTitle(context, item);
            pluginViewHolder.title.setText(moduleName);

            String moduleDesc = PluginModules.getModuleDescription(context, item);
            pluginViewHolder.summary.setText(moduleDesc);

            bindBadge(pluginViewHolder.tipBadge, item);

            pluginViewHolder.operator.setVisibility(editMode ? View.VISIBLE : View.GONE);
            pluginViewHolder.moreText.setVisibility(editMode ? View.GONE : View.VISIBLE);

            // Rows after the divider belong to the second group and show the add icon; first-group
            // rows show the subtract icon.
            int id = position > firstGroup.size() + 1
                    ? R.drawable.add_apps : R.drawable.subtrac_apps;
            setIconDrawable(pluginViewHolder.operator, id);

            // The operator button reports onAdd with both group lists, for rows of either group. A
            // tap on the rest of the row reports onRemove.
            pluginViewHolder.operator.setOnClickListener(
                    view -> onAddClick(item, view));
            pluginViewHolder.pluginItem.setOnClickListener(
                    view -> onRemoveClick(item, view));
        }
    }

    int getFirstGroupSize() {
        return items.subList(1, firstGroup.size() + 1).size();
    }

    private void onAddClick(ModuleItem item, View v) {
        if (listener != null) {
            listener.onAdd(item, firstGroup, secondGroup);
        }
    }

    private void onRemoveClick(ModuleItem item, View v) {
        if (listener != null) {
            listener.onRemove(item);
        }
    }

    private void setIconDrawable(ImageView imageView, int id) {
        // The two-argument getDrawable exists from Lollipop on, and a null theme is passed to it.
        Drawable drawable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                ? context.getResources().getDrawable(id, null)
                : context.getResources().getDrawable(id);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Only the Wi-Fi evaluation module shows a badge, with the result count from WifiTestManager;
     * every other row hides it.
     */
    private void bindBadge(BadgeView badge, ModuleItem item) {
        if (PluginModules.isWifiEvaluation(item)) {
            badge.setBadgeCount(WifiTestManager.getInstance().getResultCount());
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                              int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // The header and divider both use the empty HeaderViewHolder, because onBindViewHolder
        // binds only TYPE_ITEM rows.
        if (viewType == TYPE_HEADER) {
            view = View.inflate(context, R.layout.recycler_header, null);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_MORE) {
            view = View.inflate(context, R.layout.recycler_more, null);
            viewHolder = new HeaderViewHolder(view);
        } else {
            view = View.inflate(context, R.layout.lv_item_pluginapp, null);
            viewHolder = new ModuleViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * onAdd receives the same list instances that the adapter reorders during drags.
     */
    interface OnModuleActionListener {
        void onRemove(ModuleItem item);

        void onAdd(ModuleItem item, List<ModuleItem> firstGroup
                , List<ModuleItem> secondGroup);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once per inflated row so that onBindViewHolder can reuse them on
     * every bind.
     */
    static class ModuleViewHolder extends RecyclerView.ViewHolder {

        TextView summary;

        TextView title;

        ImageView icon;

        TextView moreText;

        ImageView operator;

        LinearLayout pluginItem;

        BadgeView tipBadge;

        ModuleViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            summary = itemView.findViewById(R.id.tv_summary);
            operator = itemView.findViewById(R.id.img_operator);
            moreText = itemView.findViewById(R.id.tv_more);
            pluginItem = itemView.findViewById(R.id.ll_plugin_item);
            tipBadge = itemView.findViewById(R.id.plugin_tip_num);
        }
    }
}
