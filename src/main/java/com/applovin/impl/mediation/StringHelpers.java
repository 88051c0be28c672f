package com.applovin.impl.mediation;

import android.database.sqlite.SQLiteDatabase;

/**
 * String-building helpers the minifier placed here (callers: the DAOs, CustomFieldHolder,
 * AppUtils, LinkHelper).
 */
public final class StringHelpers {

    /** A builder that starts with the text. */
    public static StringBuilder builderWith(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    /** Appends both parts to the statement and runs it on the database. */
    public static void appendAndExecute(StringBuilder sql, String first, String second, SQLiteDatabase db) {
        sql.append(first);
        sql.append(second);
        db.execSQL(sql.toString());
    }
}
