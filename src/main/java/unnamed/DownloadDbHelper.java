/*
 * The helper itself only creates the table. readFileInfo and update are static and run on whatever
 * database the caller passes in, matching rows by url. Neither method inserts a row, so update
 * changes nothing for a url that has no row yet.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The ad APK downloads' database: table file(fileName, url, length, finished), one row per URL.
 * A FileInfo carries a row: the file name, the URL, the length and the bytes finished.
 */
public final class DownloadDbHelper extends SQLiteOpenHelper {
    public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so it allows several rows with the same url.
        db.execSQL("CREATE TABLE file (fileName TEXT, url TEXT, length INTEGER, finished INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The row of url; a URL with no row gives a FileInfo holding only the URL. */
    public static FileInfo readFileInfo(SQLiteDatabase db, String url) {
        FileInfo info = new FileInfo();
        info.url = url;
        Cursor cursor = db.query("file", null, "url = ?", new String[]{url}, null, null, null);
        // Only the first matching row is read; any duplicates are ignored.
        if (cursor.moveToFirst()) {
            info.fileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
            // Columns are looked up by name, so a missing column throws IllegalArgumentException
            // instead of reading a wrong index.
            info.length = cursor.getInt(cursor.getColumnIndexOrThrow("length"));
            info.finished = cursor.getInt(cursor.getColumnIndexOrThrow("finished"));
        }
        cursor.close();
        return info;
    }

    /** Stores the length and bytes finished of info's URL. */
    public static void update(SQLiteDatabase db, FileInfo info) {
        ContentValues values = new ContentValues();
        values.put("length", info.length);
        values.put("finished", info.finished);
        // fileName is never written here; only length and finished change, on every row with this
        // url.
        db.update("file", values, "url = ?", new String[]{info.url});
    }
}
