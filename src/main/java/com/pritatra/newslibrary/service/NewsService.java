package com.pritatra.newslibrary.service;

import android.util.Log;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.service.domain.Feed;
import com.pritatra.newslibrary.service.handler.FeedXMLResponseHandler;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * News service that uses okHttp to get and handle news fetched by Xml parsing the
 * sources available as RSS.
 */
public class NewsService {

    private static final String TAG = NewsService.class.getSimpleName();

    private ArticleRepository articleRepository;
    private OkHttpClient okHttpClient;

    @Inject
    public NewsService(ArticleRepository articleRepository, OkHttpClient okHttpClient) {
        this.articleRepository = articleRepository;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Get the news by giving a list of feeds to fetch news from.
     *
     * @param feeds List of feeds
     * @return The stored articles from all feeds, after saving the fetched ones
     */
    public Observable<List<Article>> getMultipleNews(final List<Feed> feeds) {
        // All work runs synchronously inside call() on the subscribing thread, including the
        // blocking execute() calls.
        return Observable.create(new Observable.OnSubscribe<List<Article>>() {
            @Override
            public void call(Subscriber<? super List<Article>> subscriber) {

                List<Article> allArticles = new ArrayList<>();

                // For each url that is necessary to fetch
                for (Feed feed : feeds) {
                    Response response = null;
                    try {
                        Request request = new Request.Builder()
                                .url(feed.url)
                                .build();
                        response = okHttpClient.newCall(request).execute();

                        if (response.isSuccessful()) {
                            InputStream inputStream = response.body().byteStream();

                            FeedXMLResponseHandler feedXMLResponseHandler =
                                    new FeedXMLResponseHandler(feed.sourceTitle,
                                            feed.sourceEndpointTitle);

                            List<Article> articles = feedXMLResponseHandler.handleResponse(inputStream);
                            // Only feeds that parsed at least one article contribute. They add
                            // their full stored list, which can include older articles missing
                            // from this response.
                            if (articles != null && articles.size() > 0) {

                                // Save or update all the fetched articles
                                // Note : articles already stored, matched by hash, keep
                                // their read status and creation date
                                articleRepository.saveArticles(articles);

                                // Get the stored articles of this feed
                                List<Article> articlesWithLimit = articleRepository
                                        .getArticles(feed.sourceTitle, feed.sourceEndpointTitle);

                                // Add them into the temp list
                                allArticles.addAll(articlesWithLimit);
                            }
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "Cannot fetch news from " + feed.sourceTitle + " - "
                                + feed.sourceEndpointTitle + " - " + feed.url);
                    } finally {
                        // Release the connection, whatever the status or the parse gave
                        try {
                            if (response != null) {
                                response.body().close();
                            }
                        } catch (IOException ignored) {
                            // Nothing is left to release
                        }
                    }
                }

                // Check if from all sources at least one article was fetch
                if (allArticles.size() > 0) {
                    // Sort
                    Collections.sort(allArticles, new Article.ArticleComparator());

                    // Notify
                    subscriber.onNext(allArticles);
                    subscriber.onCompleted();
                } else {
                    Log.e(TAG, "Error fetching latest news, please make sure that feeds are working properly");
                    // The IOException has no message or cause; the reason appears only in the log.
                    subscriber.onError(new IOException());
                }
            }
        });
    }

    /**
     * Update news from a RSS source and save it into the database.
     *
     * @return Whether any articles were found and saved
     */
    public Observable<Boolean> updateNews(final String sourceTitle, final String sourceEndpointTitle, final String url) {
        // A non-2xx response or an empty parse completes normally with false. Only an IOException
        // becomes onError.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Response response = null;
                try {

                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    response = okHttpClient.newCall(request).execute();

                    // isSuccessful is true for status codes 200 to 299.
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();

                        FeedXMLResponseHandler feedXMLResponseHandler =
                                new FeedXMLResponseHandler(sourceTitle, sourceEndpointTitle);

                        List<Article> articles = feedXMLResponseHandler.handleResponse(inputStream);
                        if (articles != null && articles.size() > 0) {
                            // Save or update all the fetched articles
                            // Note : articles already stored, matched by hash, keep
                            // their read status and creation date
                            articleRepository.saveArticles(articles);

                            // Notify
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            Log.w(TAG, "No articles found from url " + url);

                            // Notify
                            subscriber.onNext(false);
                            subscriber.onCompleted();
                        }
                    } else {
                        Log.w(TAG, "Response error from url : " + url);

                        // Notify
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Cannot fetch news from " + sourceTitle + " - "
                            + sourceEndpointTitle + " - " + url);

                    // Notify
                    subscriber.onError(e);
                } finally {
                    // Release the connection, whatever the status or the parse gave
                    try {
                        if (response != null) {
                            response.body().close();
                        }
                    } catch (IOException ignored) {
                        // Nothing is left to release
                    }
                }
            }
        });
    }

}
