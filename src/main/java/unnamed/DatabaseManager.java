/*
 * Shares one writable SQLite database between callers by reference counting. acquireDatabase opens
 * it through the static open helper on the first acquire, and releaseDatabase closes it when the
 * count falls back to zero. setOpenHelper must run before the first acquire, or
 * getWritableDatabase is called on null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
	private static final DatabaseManager instance = new DatabaseManager();

	private final AtomicInteger refCount = new AtomicInteger();
	private SQLiteDatabase database;

	private static SQLiteOpenHelper openHelper;

	public static DatabaseManager getInstance() {
		return instance;
	}

	public static void setOpenHelper(SQLiteOpenHelper pOpenHelper) {
		openHelper = pOpenHelper;
	}

	public void closeOpenHelper() {
		if (openHelper != null) {
			openHelper.close();
		}
	}

	public synchronized void releaseDatabase() {
		if (refCount.decrementAndGet() == 0) {
			if (database != null) {
				database.close();
			}
		}
	}

	public synchronized SQLiteDatabase acquireDatabase() {
		if (refCount.incrementAndGet() == 1) {
			database = openHelper.getWritableDatabase();
		}
		return database;
	}
}
