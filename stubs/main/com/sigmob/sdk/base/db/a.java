// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.base.db;

import android.database.sqlite.SQLiteDatabase;
import com.czhj.sdk.common.Database.SQLiteBuider;

public class a {
    public static void c(SQLiteDatabase database, SQLiteBuider.Insert insert, a_2 callback) { }

    /** The SDK's nested class a, renamed by the decompiler. */
    public static class a_2 {
    }
}
