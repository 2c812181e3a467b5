/*
 * Keeps upgrade messages for the signed-in account in one SQLite table. Each row is tied to an
 * account id, built by joining the "SERVERIP" and "remote_account" preferences with "-".
 * saveMessages merges the server's list with the stored rows on the shared executor and rewrites
 * the account's rows inside a transaction. The load methods keep rows whose end time lies after
 * now, that are not deleted and whose SDK range fits, then deliver them on the main looper. The
 * remaining methods flip the read and deleted flags in place. Each operation acquires the database
 * from DatabaseManager and releases it when done, and flags are stored as the strings "0" and "1".
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.netopen.ifield.common.entity.UpgradeMessage;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeMessageDao {

    public static final String TABLE_NAME = "TABLE_UPGRADE_MESSAGE";

    /**
     * Flags are stored as text in the deleted and hasRead columns. FLAG_FALSE means not deleted or
     * unread.
     */
    private static final String FLAG_FALSE = "0";

    private static final String FLAG_TRUE = "1";

    /**
     * Joins the two preference values into the account id. For example, preferences "S" and "R"
     * give "S-R".
     */
    private static final String SEPARATOR ="-";

    private static final String COLUMN_PLAN_ID = "planId";

    private static final String COLUMN_CONTENT = "content";

    private static final String COLUMN_HAS_READ = "hasRead";

    private static final String COLUMN_DELETED = "deleted";

    private static final String COLUMN_END_TIME = "endTime";

    private static final String COLUMN_RECEIVE_TIME = "receiveTime";

    private static final String COLUMN_MAX_ANDROID_SDK = "maxAndroidSdk";

    private static final String COLUMN_MIN_ANDROID_SDK = "minAndroidSdk";

    private static final String COLUMN_ACCOUNT_ID = "accountId";

    /**
     * 清除当前用户数据
     */
    public static void clearAccountMessages() {
        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
        String accountId = PreferenceUtils.getString("SERVERIP") + SEPARATOR + PreferenceUtils.getString("remote_account");
        // Every row of the current account is removed, whatever its read or deleted flags.
        db.delete(TABLE_NAME, COLUMN_ACCOUNT_ID + " = ?", new String[] {accountId});
        DatabaseManager.getInstance().releaseDatabase();
    }

    /**
     * Keeps only local messages whose planId also appears in the server list, with server content
     * merged in. Each matched server entry is removed from serverList, so the caller's list
     * afterwards holds only plan ids that are new. For example, local [A, B] and server [B, C]
     * return [B'] and leave server as [C]. Local messages missing from the server list are
     * dropped.
     */
    private static List<UpgradeMessage> mergeMessages(List<UpgradeMessage> localList, List<OMMessage> serverList) {
        List<UpgradeMessage> mergedList = new ArrayList<>();
        for (UpgradeMessage item : localList) {
            for (int i = 0, size = serverList.size(); i < size; i++) {
                OMMessage serverItem = serverList.get(i);
                if (StringUtils.isEqual(item.getPlanId(), serverItem.getPlanId())) {
                    UpgradeMessage mergedMessage = buildMergedMessage(serverItem, item);
                    mergedList.add(mergedMessage);
                    serverList.remove(serverItem);
                    // After the removal the next element shifts down to index i. Stepping i and
                    // size back makes the loop look at it instead of skipping it.
                    i--;
                    size--;
                }
            }
        }
        return mergedList;
    }

    /**
     * Content, end time and SDK bounds come from the server. The deleted flag, read flag and
     * account id come from the stored row, so a refresh does not reset what the user did. The
     * receive time is kept when compared reports the two messages alike, and is set to the current
     * time otherwise.
     */
    private static UpgradeMessage buildMergedMessage(OMMessage message, UpgradeMessage localMessage) {
        UpgradeMessage newMessage = new UpgradeMessage();
        newMessage.setPlanId(message.getPlanId());
        newMessage.setContent(message.getContent());
        newMessage.setEndTime(message.getEndTime());
        newMessage.setMaxAndroidSdk(message.getMaxAndroidSdk());
        newMessage.setMinAndroidSdk(message.getMinAndroidSdk());
        newMessage.setDeleted(localMessage.getDeleted());
        newMessage.setHasRead(localMessage.getHasRead());
        newMessage.setAccountId(localMessage.getAccountId());
        boolean isSame = localMessage.compared(message);
        newMessage.setReceiveTime(!isSame ? String.valueOf(System.currentTimeMillis()) : localMessage.getReceiveTime());
        return newMessage;
    }

    public static void saveMessages(List<OMMessage> serverList, UpgradeCallback callback) {
        // The whole merge and rewrite runs on the executor thread. The caller's serverList is
        // mutated there by mergeMessages.
        ServiceManager.getInstance().getExecutor().execute(() -> {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            // loadMessages acquires and releases the database itself, inside this task's own
            // acquire. Once it returns, serverList holds only the server messages with no stored
            // match.
            List<UpgradeMessage> finalList = mergeMessages(loadMessages(), serverList);

            // Each unmatched server message is stored as new: unread, not deleted, received now,
            // and owned by the current account.
            for (OMMessage message : serverList) {
                UpgradeMessage upgradeMessage = new UpgradeMessage();
                upgradeMessage.setPlanId(message.getPlanId());
                upgradeMessage.setContent(message.getContent());
                upgradeMessage.setEndTime(message.getEndTime());
                upgradeMessage.setMaxAndroidSdk(message.getMaxAndroidSdk());
                upgradeMessage.setMinAndroidSdk(message.getMinAndroidSdk());
                upgradeMessage.setReceiveTime(String.valueOf(System.currentTimeMillis()));
                upgradeMessage.setDeleted(FLAG_FALSE);
                upgradeMessage.setHasRead(FLAG_FALSE);
                String accountId = PreferenceUtils.getString("SERVERIP") + SEPARATOR + PreferenceUtils.getString("remote_account");
                upgradeMessage.setAccountId(accountId);
                finalList.add(upgradeMessage);
            }
            // The delete is part of the transaction, so a rollback of the inserts keeps the old
            // rows.
            db.beginTransaction();
            try {
                // clearAccountMessages nests its own acquire and release between this task's
                // acquire and release.
                clearAccountMessages();
                for (UpgradeMessage message : finalList) {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_PLAN_ID, message.getPlanId());
                    cv.put(COLUMN_END_TIME, message.getEndTime());
                    cv.put(COLUMN_CONTENT, message.getContent());
                    cv.put(COLUMN_MAX_ANDROID_SDK, message.getMaxAndroidSdk());
                    cv.put(COLUMN_MIN_ANDROID_SDK, message.getMinAndroidSdk());
                    cv.put(COLUMN_DELETED, message.getDeleted());
                    cv.put(COLUMN_HAS_READ, message.getHasRead());
                    cv.put(COLUMN_RECEIVE_TIME, message.getReceiveTime());
                    cv.put(COLUMN_ACCOUNT_ID, message.getAccountId());
                    db.insert(TABLE_NAME, null, cv);
                }
                // The callback runs on the executor thread, before the transaction is marked
                // successful. If it throws IllegalStateException, the deletes and inserts are
                // rolled back.
                callback.onComplete();
                db.setTransactionSuccessful();
            } catch (IllegalStateException e) {
                Logger.debug("DatabaseUtils", "insertUpgradeMsg exception");
            } finally {
                // Commits if setTransactionSuccessful was reached and rolls back otherwise. The
                // release always follows.
                db.endTransaction();
                DatabaseManager.getInstance().releaseDatabase();
            }
        });
    }

    /**
     * Called on the executor thread once every row has been inserted.
     */
    public interface UpgradeCallback {
        void onComplete();
    }

    /**
     * Runs synchronously on the caller's thread. It returns every row of the current account,
     * including read and deleted ones, newest end time first. A null cursor yields an empty list.
     */
    public static List<UpgradeMessage> loadMessages() {
        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
        String whereClause = COLUMN_ACCOUNT_ID + " = ?";
        String accountId = PreferenceUtils.getString("SERVERIP") + SEPARATOR + PreferenceUtils.getString("remote_account");
        String[] selectionArgs = new String[] {accountId};
        Cursor cursor = db.query(TABLE_NAME, null, whereClause, selectionArgs,
                null, null, COLUMN_END_TIME + " DESC");
        List<UpgradeMessage> messages = new ArrayList<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                UpgradeMessage message = new UpgradeMessage();
                message.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                message.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                message.setMaxAndroidSdk(cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK)));
                message.setMinAndroidSdk(cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK)));
                message.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                message.setDeleted(cursor.getString(cursor.getColumnIndex(COLUMN_DELETED)));
                message.setHasRead(cursor.getString(cursor.getColumnIndex(COLUMN_HAS_READ)));
                message.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                message.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                messages.add(message);
            }
            cursor.close();
        }
        DatabaseManager.getInstance().releaseDatabase();
        return messages;
    }

    /**
     * 获取有效消息列表
     *
     * @param loadDetail 是否只加载已读消息
     * @param callback 获取用户消息回调
     */
    public static void loadValidMessages(boolean loadDetail, MessageListCallback callback) {
        ServiceManager.getInstance().getExecutor().execute(() -> {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            // With loadDetail true, only read messages are kept. In both branches a row must have
            // an end time after now, must not be deleted and must belong to the current account.
            String whereClause = loadDetail ? COLUMN_END_TIME + " > ? AND "
                    + COLUMN_DELETED + " = ?" + " AND "
                    + COLUMN_ACCOUNT_ID + " = ?" + " AND "
                    + COLUMN_HAS_READ + " = ?" :
                    COLUMN_END_TIME + " > ? AND "
                            + COLUMN_DELETED + " = ?" + " AND "
                            + COLUMN_ACCOUNT_ID + " = ?";
            String accountId = PreferenceUtils.getString("SERVERIP") + SEPARATOR + PreferenceUtils.getString("remote_account");
            // The argument order must match the placeholders in order: end time, deleted, account,
            // then hasRead.
            String[] selectionArgs = loadDetail ? new String[] {String.valueOf(System.currentTimeMillis()),
                    FLAG_FALSE,
                    accountId,
                    FLAG_TRUE} :
                    new String[] {String.valueOf(System.currentTimeMillis()),
                            FLAG_FALSE,
                            accountId};
            Cursor cursor = db.query(TABLE_NAME, null, whereClause, selectionArgs,
                    null, null, COLUMN_END_TIME + " desc");
            List<UpgradeMessage> messages = new ArrayList<>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String minAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK));
                    String maxAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK));
                    // Rows whose SDK bounds exclude the running device are skipped. The returned
                    // messages carry no deleted or read flag values.
                    if (AppUtils.isVersionInRange(minAndroidSdk, maxAndroidSdk)) {
                        UpgradeMessage message = new UpgradeMessage();
                        message.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                        message.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                        message.setMaxAndroidSdk(maxAndroidSdk);
                        message.setMinAndroidSdk(minAndroidSdk);
                        message.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                        message.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                        message.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                        messages.add(message);
                    }
                }
                cursor.close();
                // The list is built and finished on the executor, then handed to the main thread,
                // so the callback can touch UI. With a null cursor nothing is posted and the
                // callback is never called.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (null != callback) {
                        callback.onMessagesLoaded(messages);
                    }
                });
            }
            DatabaseManager.getInstance().releaseDatabase();
        });

    }

    /**
     * Same flow as loadValidMessages, limited to rows that are unread, not deleted and not
     * expired, with the same SDK filter and the main-thread callback.
     */
    public static void loadUnreadMessages(final MessageListCallback callback) {
        ServiceManager.getInstance().getExecutor().execute(() -> {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            String whereClause = COLUMN_END_TIME + " > ? AND "
                    + COLUMN_DELETED + " = ?" + " AND "
                    + COLUMN_HAS_READ + " = ?" + " AND "
                    + COLUMN_ACCOUNT_ID + " = ?";
            String accountId = PreferenceUtils.getString("SERVERIP") + SEPARATOR + PreferenceUtils.getString("remote_account");
            // The argument order follows the placeholders: now, deleted "0", hasRead "0", then
            // account id.
            String[] selectionArgs = new String[] {String.valueOf(System.currentTimeMillis()),
                    FLAG_FALSE,
                    FLAG_FALSE,
                    accountId};
            Cursor cursor = db.query(TABLE_NAME, null, whereClause, selectionArgs,
                    null, null, COLUMN_END_TIME + " desc");
            List<UpgradeMessage> messages = new ArrayList<>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String minAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK));
                    String maxAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK));
                    if (AppUtils.isVersionInRange(minAndroidSdk, maxAndroidSdk)) {
                        UpgradeMessage message = new UpgradeMessage();
                        message.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                        message.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                        message.setMaxAndroidSdk(maxAndroidSdk);
                        message.setMinAndroidSdk(minAndroidSdk);
                        message.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                        message.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                        message.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                        messages.add(message);
                    }
                }
                cursor.close();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (null != callback) {
                        callback.onMessagesLoaded(messages);
                    }
                });
            }
            DatabaseManager.getInstance().releaseDatabase();
        });

    }

    /**
     * Soft-deletes rows by setting deleted to "1" on read, not-yet-deleted rows of the current
     * account. The rows stay in the table, so the merge in saveMessages carries the flag forward
     * and the load queries hide them.
     */
    public static void deleteReadMessages() {
        ServiceManager.getInstance().getExecutor().execute(() -> {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_DELETED, "1");
            String whereClause = COLUMN_DELETED + " = ?" + " AND "
                    + COLUMN_ACCOUNT_ID + " = ?" + " AND "
                    + COLUMN_HAS_READ + " = ?";
            String accountId = PreferenceUtils.getString("SERVERIP") + SEPARATOR + PreferenceUtils.getString("remote_account");
            // These literals match FLAG_FALSE and FLAG_TRUE: deleted "0", the account id, and
            // hasRead "1".
            String[] selectionArgs = new String[] {"0", accountId, "1"};
            db.update(TABLE_NAME, cv, whereClause, selectionArgs);
            DatabaseManager.getInstance().releaseDatabase();
        });
    }

    public static void markAsRead(String planId) {
        ServiceManager.getInstance().getExecutor().execute(() -> {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_HAS_READ, "1");
            // A null or empty planId, both treated as empty by TextUtils.isEmpty, marks every
            // unread row of the account as read. Otherwise only the rows with that plan id are
            // marked.
            String whereClause = TextUtils.isEmpty(planId) ? COLUMN_HAS_READ + " = ?" + " AND "
                    + COLUMN_ACCOUNT_ID + " = ?" :
                    COLUMN_HAS_READ + " = ?" + " AND "
                            + COLUMN_ACCOUNT_ID + " = ?" + " AND "
                            + COLUMN_PLAN_ID + " = ?";
            String accountId = PreferenceUtils.getString("SERVERIP") + SEPARATOR + PreferenceUtils.getString("remote_account");
            String[] selectionArgs = TextUtils.isEmpty(planId) ? new String[] {FLAG_FALSE, accountId}
                    : new String[] {FLAG_FALSE, accountId, planId};
            db.update(TABLE_NAME, cv, whereClause, selectionArgs);
            DatabaseManager.getInstance().releaseDatabase();
        });
    }

    /**
     * Called on the main thread with the filtered list, which may be empty.
     */
    public interface MessageListCallback {
        void onMessagesLoaded(List<UpgradeMessage> messages);
    }

    /**
     * Only static members are used, so instances are never created.
     */
    private UpgradeMessageDao() {
    }
}
