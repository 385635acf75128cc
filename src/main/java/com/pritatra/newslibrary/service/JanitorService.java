package com.pritatra.newslibrary.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.util.UserPreferencesUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Service that removes articles stored for longer than the User settings allow
 * to keep the device storage clean from unwanted data.
 */
public class JanitorService extends IntentService {

    private static final String TAG = JanitorService.class.getSimpleName();

    @Inject
    SourceRepository sourceRepository;
    @Inject
    ArticleRepository articleRepository;

    public JanitorService() {
        super(TAG);
    }

    /**
     * Fields must be injected in onCreate, which runs before onHandleIntent on the worker thread.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ((CoreApplication) getApplication()).getApplicationComponent().inject(this);
    }

    /**
     * Deletes every stored article, across all sources and endpoints, whose age in whole days has
     * reached the user's limit.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        long currentTimestamp = System.currentTimeMillis();

        // Get number of days articles are allowed to be stored
        int daysAllowed = UserPreferencesUtils.getPrefRemoveArticles(getApplicationContext());

        // Get all sources registered
        List<Source> sources = sourceRepository.getAll();

        for (Source source : sources) {
            // For each source register with its endpoints
            for (SourceEndpoint sourceEndpoint : source.getEndpoints()) {
                // Get all articles from database to compare and delete if necessary
                List<Article> articles = articleRepository.getArticles(source.getTitle(), sourceEndpoint.getTitle());
                for (Article article : articles) {

                    long createdAt = article.getCreatedAt();
                    // Get difference in days between the time created and now
                    int daysStored = (int) ((currentTimestamp - createdAt) / (60 * 60 * 24 * 1000));

                    // Delete if days stored reached the days allowed to stay stored
                    if (daysStored >= daysAllowed) {
                        Log.d(TAG, "Removing expired article " + article);
                        articleRepository.removeArticle(article);
                    }
                }
            }
        }

        Log.d(TAG, "Finish janitor service...");
    }

}
