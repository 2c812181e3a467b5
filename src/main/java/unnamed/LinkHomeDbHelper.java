/*
 * Opens the app's SQLite database and creates its one table of upgrade messages the first time the
 * file is made.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the upgrade messages that UpgradeMessageDao keeps per account.
 */
public class LinkHomeDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "linkhome.db";

    private static final int DB_VERSION = 1;

    public LinkHomeDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, flags and times included, and there is no key, so repeated rows
        // for an account and plan are all kept.
        db.execSQL("CREATE TABLE " + UpgradeMessageDao.TABLE_NAME + " (accountId TEXT, planId TEXT, content TEXT,"
                + " hasRead TEXT, deleted TEXT, endTime TEXT, receiveTime TEXT, maxAndroidSdk TEXT, minAndroidSdk TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
