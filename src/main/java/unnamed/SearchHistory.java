/*
 * Keeps one shared in-memory list of recent searches, newest first, mirrored into a single
 * preference string. The key combines the stored server IP, the remote account and a fixed suffix.
 * add loads the stored list when memory is empty, moves or inserts the entry at the front, caps
 * the list at ten and saves, while getEntries always reloads from storage. Entries are joined by
 * ENTRY_SEPARATOR, and their name, type and value by FIELD_SEPARATOR.
 */
package unnamed;

import com.huawei.netopen.ifield.business.homepage.pojo.HistoryEntity;
import com.huawei.netopen.ifield.business.homepage.pojo.SearchResultItem;
import com.huawei.netopen.ifield.common.utils.MacAddressValidator;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 搜索记录
 *
 * @Description: 搜索记录
 */
public final class SearchHistory {

    private static final int MAX_HISTORY_SIZE = 10;

    private static final int TYPE_MAC = 1;

    private static final int TYPE_PPPOE = 2;

    private static final String HISTORY_KEY_SUFFIX = "search_ont_history";

    /**
     * Neither separator contains a regular-expression metacharacter, so String.split in load
     * treats them literally.
     */
    private static final String ENTRY_SEPARATOR = "`#%";

    private static final String FIELD_SEPARATOR = "`%#";

    private static volatile SearchHistory instance;

    /**
     * getEntries returns this list itself, so a caller's edits change the singleton's state until
     * the next load.
     */
    private final List<HistoryEntity> entries = new LinkedList<>();

    private SearchHistory() {
    }

    /**
     * 获取历史记录单例
     */
    public static synchronized SearchHistory getInstance() {
        if (instance == null) {
            instance = new SearchHistory();
        }
        return instance;
    }

    private String historyKey() {
        // Each server and account pair gets its own stored history, and changing either preference
        // switches to a different key.
        return PreferenceUtils.getString("SERVERIP") + PreferenceUtils.getString("remote_account") + HISTORY_KEY_SUFFIX;
    }

    /**
     * 都是PPPOE类型且名称相同，或去掉冒号后的值相同，判为重复
     */
    private boolean isDuplicate(List<HistoryEntity> list, HistoryEntity entity) {
        for (HistoryEntity item : list) {
            if (SearchResultItem.TYPE.PPPOE.getName().equals(entity.getType()) && SearchResultItem.TYPE.PPPOE.getName().equals(item.getType())) {
                if (item.getName().equals(entity.getName())) {
                    return true;
                }
            }
            // Values match when they are equal after removing colons and lowercasing, e.g.
            // AA:BB:CC:00:11:22 and aabbcc001122. Empty values never match this way, and both
            // values must be non-null.
            String macAddress = entity.getValue().replace(":", "").toLowerCase(Locale.ROOT);
            String tempMac = item.getValue().replace(":", "").toLowerCase(Locale.ROOT);
            if (!StringUtils.isEmpty(tempMac) && !StringUtils.isEmpty(macAddress) && tempMac.equals(macAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存
     */
    private void save() {
        // An empty list writes nothing, so storage keeps its old text; clear() writes the empty
        // string itself.
        if (entries.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        Set<String> written = new HashSet<>();
        for (int i = 0; i < entries.size(); i++) {
            HistoryEntity entity = entries.get(i);
            String entryText = entity.getName() + FIELD_SEPARATOR + entity.getType() + FIELD_SEPARATOR + entity.getValue();
            // An entry whose text equals an earlier entry's text, ignoring case, is skipped. A
            // trailing separator can remain, and load() ignores empty pieces.
            if (written.add(entryText.toLowerCase(Locale.ROOT))) {
                sb.append(entryText);
                if (i != entries.size() - 1) {
                    sb.append(ENTRY_SEPARATOR);
                }
            }
        }
        PreferenceUtils.putString(historyKey(), sb.toString());
    }

    /**
     * 清除历史记录
     */
    public void clear() {
        PreferenceUtils.putString(historyKey(), "");
        entries.clear();
    }

    public List<HistoryEntity> getEntries() {
        load();
        return entries;
    }

    public boolean isEmpty() {
        // Checks memory only and does not load, so it reports true before the first load or add.
        return entries.isEmpty();
    }

    /**
     * 添加历史记录
     */
    public void add(HistoryEntity history) {
        if (history == null) {
            return;
        }
        if (entries.isEmpty()) {
            load();
        }
        if (!isDuplicate(entries, history)) {
            // 限制历史记录条数
            if (entries.size() >= MAX_HISTORY_SIZE) {
                // At ten entries, the one at index 9 (the oldest) is removed before the new entry
                // goes to index 0, keeping the size at ten.
                entries.remove(MAX_HISTORY_SIZE - 1);
            }
            entries.add(0, history);
        } else {
            // For a duplicate, the new entry goes first and each older entry that duplicates
            // anything already kept is dropped. At least one old entry is always removed, so the
            // list never grows.
            List<HistoryEntity> newEntries = new LinkedList<>();
            newEntries.add(history);
            for (HistoryEntity entity : entries) {
                if (!isDuplicate(newEntries, entity)) {
                    newEntries.add(entity);
                }
            }
            entries.clear();
            entries.addAll(newEntries);
        }
        save();
    }

    public void load() {
        entries.clear();

        String value = PreferenceUtils.getString(historyKey());

        // An empty stored string splits into one empty piece, which is skipped. split drops
        // trailing empty fields, so an entry ending in FIELD_SEPARATOR gives two fields and an
        // empty value.
        String[] items = value.split(ENTRY_SEPARATOR);
        for (String item : items) {
            HistoryEntity searchItem;
            if (StringUtils.isEmpty(item)) {
                continue;
            }
            String[] fields = item.split(FIELD_SEPARATOR);
            // A piece without field separators is typed MAC if MacAddressValidator accepts it and
            // PPPOE otherwise, with the text as both name and value. Only pieces with three or
            // more fields are checked against earlier ones for duplicates, and fields past the
            // third are ignored.
            if (fields.length == 1) {
                if (MacAddressValidator.isMacAddress(fields[0])) {
                    searchItem = new HistoryEntity(fields[0], "MAC", fields[0]);
                } else {
                    searchItem = new HistoryEntity(fields[0], "PPPOE", fields[0]);
                }
            } else if (fields.length == 2) {
                searchItem = new HistoryEntity(fields[0], fields[1], "");
            } else {
                searchItem = new HistoryEntity(fields[0], fields[1], fields[2]);
                if (isDuplicate(entries, searchItem)) {
                    continue;
                }
            }
            entries.add(searchItem);
        }
    }
}
