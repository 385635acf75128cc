/*
 * Opens the app's SQLite database through ORMLite and hands out one cached Dao for the Article
 * table. Android calls onCreate on first open, which builds the table. It calls onUpgrade when
 * DATABASE_VERSION is above the stored version; that drops the table with its rows and rebuilds it
 * through onCreate. A SQLException in either path is logged and rethrown unchecked, so the open
 * fails.
 */
package com.pritatra.newslibrary.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pritatra.newslibrary.model.Article;

import java.sql.SQLException;

/**
 * ORMLite helper for the app database, which holds the article table. An upgrade drops the table
 * and creates it again.
 */
public class DatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseOpenHelper.class.getSimpleName();

    private static final String DATABASE_NAME = "newslibrary.db";
    /**
     * Raising this number makes the next open run onUpgrade, which discards every stored article.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<Article, Integer> articleDao;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Article.class);
        } catch (SQLException e) {
            Log.e(TAG, "Cannot create database, message : " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // The true flag makes the drop ignore errors such as a missing table, so the rebuild
            // still runs.
            TableUtils.dropTable(connectionSource, Article.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "Cannot drop database, message : " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    public Dao<Article, Integer> getArticleDao() throws SQLException {
        // The Dao is looked up on the first call and reused by later calls on this helper.
        if (articleDao == null) {
            articleDao = getDao(Article.class);
        }

        return articleDao;
    }
}
