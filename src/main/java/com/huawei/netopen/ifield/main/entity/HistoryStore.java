/*
 * Keeps one shared, ordered list of plugin IDs as a visit history, and getInstance creates it on
 * first use. Entries are appended at the end, so the oldest sits at index 0, where removeFirst
 * takes it from. The same ID may be stored more than once.
 */
package com.huawei.netopen.ifield.main.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史访功能
 */
public final class HistoryStore {
    private final List<String> records = new ArrayList<>();

    private static volatile HistoryStore INSTANCE;

    private HistoryStore() {

    }

    /**
     * 获取单例
     */
    public static synchronized HistoryStore getInstance() {
        if (INSTANCE == null) {
            synchronized (HistoryStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HistoryStore();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 添加历史记录
     *
     * @param pluginId 插件ID
     */
    public void add(String pluginId) {
        // Adds without a duplicate check, so a caller that wants one entry per plugin must call
        // contains or remove first.
        INSTANCE.records.add(pluginId);
    }

    /**
     * 清空历史插件列表中的内容
     */
    public void clear() {
        INSTANCE.records.clear();
    }

    public boolean contains(String pluginId) {
        return INSTANCE.records.contains(pluginId);
    }

    /**
     * 删除最老的访问历史记录
     */
    public void removeFirst() {
        // The empty check keeps remove(0) from throwing IndexOutOfBoundsException when there is no
        // history.
        if (records != null && !records.isEmpty()) {
            INSTANCE.records.remove(0);
        }
    }

    /**
     * 删除此前访问的历史记录
     *
     * @param pluginId 插件ID
     */
    public void remove(String pluginId) {
        // Removes only the first, oldest match by equals, and does nothing when the ID is absent.
        INSTANCE.records.remove(pluginId);
    }

    public int size() {
        return INSTANCE.records.size();
    }
}
