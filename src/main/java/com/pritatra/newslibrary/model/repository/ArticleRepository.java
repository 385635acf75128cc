/*
 * Wraps an ORMLite DAO for Article rows. The constructor obtains the DAO through DatabaseManager's
 * open helper, and every query, save and delete goes through that one field. Reads filter by a
 * hash built from the source and endpoint titles. Saves match stored rows by article hash and
 * merge their read flag and creation date before writing. Each database error is logged and turned
 * into a null list or a false result rather than thrown.
 */
package com.pritatra.newslibrary.model.repository;

import android.content.Context;
import android.util.Log;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.db.DatabaseManager;
import com.pritatra.newslibrary.model.db.DatabaseOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class ArticleRepository {

    private static final String TAG = ArticleRepository.class.getSimpleName();

    private static ArticleRepository instance;

    private Dao<Article, Integer> dao;

    /**
     * Creates one shared repository on the first call; later calls return it and ignore their
     * context argument.
     */
    public static ArticleRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleRepository(context);
        }

        return instance;
    }

    public ArticleRepository(Context context) {
        DatabaseManager databaseManager = new DatabaseManager();

        DatabaseOpenHelper dbOpenHelper = databaseManager.getDatabaseOpenHelper(context);

        // On SQLException the error is only logged, and dao keeps its default null.
        try {
            // Get dao
            this.dao = dbOpenHelper.getArticleDao();
        } catch (SQLException e) {
            Log.e(TAG, "Error getting DAO, message : " + e.getMessage());
        }
    }

    /**
     * Returns null if the query fails. Otherwise it returns the rows whose source_hash matches,
     * fetched ascending by created_at and then re-sorted with ArticleComparator.
     */
    public List<Article> getArticles(String sourceTitle, String sourceEndpointTitle) {

        // Generate source hash to filter by
        int sourceHash = Article.generateSourceHash(sourceTitle, sourceEndpointTitle);

        // Get articles
        List<Article> articles = null;

        try {
            PreparedQuery<Article> preparedQuery = dao.queryBuilder()
                    .orderBy("created_at", true)
                    .where()
                    .eq("source_hash", sourceHash)
                    .prepare();

            articles = dao.query(preparedQuery);
            // Sort
            Collections.sort(articles, new Article.ArticleComparator());
        } catch (SQLException e) {
            Log.e(TAG, "Error dao, message : " + e.getMessage());
        }

        return articles;
    }

    /**
     * True when at least one article reported changed rows; an empty list gives false.
     */
    public boolean saveArticles(List<Article> articles) {
        int numRows = 0;
        for (Article article : articles) {
            numRows += saveArticle(article) ? 1 : 0;
        }

        return numRows > 0;
    }

    public boolean saveArticle(Article article) {

        int numLinesChanged = 0;

        try {
            // Check if there is a previous instance of the article, if so get the enhanced model
            Article articleFromDb = dao.queryBuilder().where()
                    .eq("hash", article.getHash())
                    .queryForFirst();

            // Example: the stored row has read=true and the fetched one has read=false, so the
            // written row stays read=true. The stored creation date also replaces the fetched one.
            if (articleFromDb != null) {
                // Keep read status changed at UI
                article.setRead((article.getRead() || articleFromDb.getRead()));

                // Keep existent creation date
                article.setCreatedAt(articleFromDb.getCreatedAt());
            }

            // Create or update
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(article);
            numLinesChanged = status.getNumLinesChanged();

        } catch (SQLException e) {
            Log.e(TAG, "Error create or update article, message : " + e.getMessage());
        }

        return numLinesChanged > 0;
    }

    public boolean removeArticle(Article item) {

        int articlesDeleted = 0;

        try {
            articlesDeleted = dao.delete(item);
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting article, message : " + e.getMessage());
        }

        // Only exactly one deleted row counts as success; zero rows or a failure gives false.
        return articlesDeleted == 1;
    }
}
