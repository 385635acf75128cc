package com.pritatra.newslibrary.model.db;

import android.content.Context;

/**
 * Hands out the database helper for a context.
 */
public class DatabaseManager {

    public DatabaseOpenHelper getDatabaseOpenHelper(Context context) {
        return new DatabaseOpenHelper(context);
    }
}
