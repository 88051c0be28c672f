package com.applovin.impl.mediation;

import android.database.sqlite.SQLiteDatabase;

/**
 * String building helpers shared by many callers.
 */
public final class j_2 {

    private j_2() {
    }

    /** A builder that starts with text. */
    public static StringBuilder d(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    /** Appends first and second to sb and runs the result as SQL on db. */
    public static void f(StringBuilder sb, String first, String second, SQLiteDatabase db) {
        sb.append(first);
        sb.append(second);
        db.execSQL(sb.toString());
    }
}
