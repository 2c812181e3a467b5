/*
 * Adapter that lays items out as collapsible groups. setGroupedItems buckets items by getGroupKey,
 * orders groups by a rank list or by name, and writes a divider followed by its children for each
 * group. The children lists stay in groupedItems, so toggleGroup, triggered by a divider click,
 * can put them back after the divider or cut the rows up to the next divider. The layout goes
 * through HeaderAdapter.setItems, which keeps the header row first.
 */
package com.huawei.netopen.ifield.common.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;

public class GroupedAdapter<T extends GroupItem> extends HeaderAdapter {
    public static final String TAG = "g";
    private static final int NOT_FOUND = -1;

    /**
     * Group name to its children, sorted in place by setGroupedItems and reused whenever a
     * collapsed group is expanded.
     */
    private final Map<String, List<T>> groupedItems;
    private final Comparator<DividerItem> comparator;
    private List<T> sourceItems;

    public GroupedAdapter(List<String> groups, EmptyItem empty) {
        super(empty);
        this.sourceItems = new ArrayList<>();
        this.groupedItems = new HashMap<>();
        this.comparator = createComparator(groups);
    }

    private Comparator<DividerItem> createComparator(List<String> ranks) {
        // A null rank list leaves the map null, which switches the comparator to plain name order.
        Map<String, Integer> rankMap = null;
        if (ranks != null) {
            rankMap = new HashMap<>();
            for (int i = 0; i < ranks.size(); i++) {
                rankMap.put(ranks.get(i), i);
            }
        }
        final Map<String, Integer> finalRankMap = rankMap;
        return (g1, g2) -> {
            if (finalRankMap == null) {
                return g1.getGroupName().compareTo(g2.getGroupName());
            }
            // Names missing from the rank list get -1 and sort before every ranked group; e.g.
            // ranks [b, a] give b 0 and a 1, and an unlisted c comes first.
            int rank1 = finalRankMap.containsKey(g1.getGroupName()) ? finalRankMap.get(g1.getGroupName()) : NOT_FOUND;
            int rank2 = finalRankMap.containsKey(g2.getGroupName()) ? finalRankMap.get(g2.getGroupName()) : NOT_FOUND;
            return rank1 - rank2;
        };
    }

    /**
     * remove child items.
     *
     * @param origin origin
     * @param index  index
     * @return List<ListItem>
     */
    private List<ListItem> removeChildItems(List<ListItem> origin, int index) {
        // Cuts the rows after the divider at index, up to the next divider or the list end; e.g.
        // for [D1, a, b, D2, c] and index 0, endIdx is 2 and rows 2 then 1 are removed. Going
        // backwards keeps the earlier indexes valid. The returned list is reversed, and a divider
        // with nothing after it yields an empty list.
        int size = origin.size();
        int beginIdx = index + 1;
        int endIdx = NOT_FOUND;
        // Find end index of this child
        for (int i = beginIdx; i < size; i++) {
            ListItem item = origin.get(i);
            if (item.getItemType() == DividerItem.VIEW_FACTORY.getViewType()) {
                endIdx = i - 1;
                break;
            }
        }
        if (endIdx == NOT_FOUND) {
            endIdx = size - 1;
        }
        List<ListItem> removed = new ArrayList<>();
        for (int i = endIdx; i >= beginIdx; i--) {
            removed.add(origin.remove(i));
        }
        return removed;
    }

    public List<T> getItems() {
        return sourceItems;
    }

    /**
     * toggle group.
     *
     * @param title title
     */
    void toggleGroup(final DividerItem title) {
        int index = items.indexOf(title);
        // A divider that is not in the current list, such as one built by an earlier
        // setGroupedItems, is logged and ignored.
        if (index < 0) {
            Logger.warn(TAG, "Unexpected item %s ", (title != null) ? title.getGroupName() : "");
            return;
        }
        if (title.isExpanded()) {
            // Expanding re-inserts the stored children right after the divider, in the order
            // setGroupedItems sorted them.
            List<T> children = groupedItems.get(title.getGroupName());
            items.addAll(index + 1, children);
            notifyItemRangeInserted(index + 1, children.size());
        } else {
            List<ListItem> removedItems = removeChildItems(items, index);
            if (!removedItems.isEmpty()) {
                notifyItemRangeRemoved(index + 1, removedItems.size());
            }
        }
    }

    public void setGroupedItems(List<T> newItems) {
        List<DividerItem> titles = new ArrayList<>();
        groupedItems.clear();
        // A copy, so later changes to the caller's list do not alter what getItems returns.
        this.sourceItems = new ArrayList<>(newItems);
        for (T item : newItems) {
            String groupName = item.getGroupKey();
            List<T> children = groupedItems.get(groupName);
            if (children == null) {
                children = new ArrayList<>();
                // New groups start expanded, so all children are visible after setGroupedItems.
                titles.add(new DividerItem(groupName, true));
                groupedItems.put(groupName, children);
            }
            children.add(item);
        }
        List<ListItem> result = new ArrayList<>();
        // Titles start in first-seen order and are then ranked; each group's children are sorted
        // by ListItem.compareTo and placed after their divider. E.g. ranks [b, a] and keys a, b, a
        // give [divider b, b, divider a, a, a].
        Collections.sort(titles, comparator);
        for (DividerItem title : titles) {
            result.add(title);
            List<T> children = groupedItems.get(title.getGroupName());
            Collections.sort(children);
            result.addAll(children);
        }
        setItems(result);
    }
}
