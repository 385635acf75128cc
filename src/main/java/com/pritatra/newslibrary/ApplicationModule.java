/*
 * Supplies the app-wide objects the component injects: analytics and ad managers, source, favorite
 * and article repositories, the news service and the HTTP client. Each repository and manager is
 * built from the application Context rather than an Activity, so these objects can outlive any
 * single screen. Every method is @Singleton, so when reached through the component its result is
 * made once and then reused.
 */
package com.pritatra.newslibrary;

import android.app.Application;
import android.content.Context;

import com.pritatra.newslibrary.manager.AdManager;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.service.NewsService;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Module()
public class ApplicationModule {
    /**
     * Set once in the constructor; all providers below read the application Context from it.
     */
    private Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides @Singleton
    Context provideContext() {
        // Consumers asking for a Context receive the application context, not the Application
        // object.
        return mApplication.getApplicationContext();
    }

    @Provides @Singleton
    AnalyticsManager provideAnalyticsManager() {
        Context context = mApplication.getApplicationContext();

        return new AnalyticsManager(context);
    }

    @Provides @Singleton
    AdManager provideAdManager() {
        Context context = mApplication.getApplicationContext();

        return new AdManager(context);
    }

    @Provides @Singleton
    SourceRepository provideSourceRepository() {
        Context context = mApplication.getApplicationContext();

        return new SourceRepository(context);
    }

    @Provides @Singleton
    FavoriteRepository provideFavoriteRepository() {
        Context context = mApplication.getApplicationContext();

        return new FavoriteRepository(context);
    }

    @Provides @Singleton
    NewsService provideNewsService() {
        // These are direct Java calls, so they run the method bodies again instead of going
        // through the component's cache: a new OkHttpClient is built here, and the repository
        // comes straight from ArticleRepository.getInstance.
        ArticleRepository articleRepository = provideArticleRepository();
        OkHttpClient okHttpClient = provideOkHttpClient();

        return new NewsService(articleRepository, okHttpClient);
    }

    @Provides @Singleton
    ArticleRepository provideArticleRepository() {
        Context context = mApplication.getApplicationContext();

        return ArticleRepository.getInstance(context);
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connecting and each read wait at most 10 seconds, so a stalled server makes the request
        // fail instead of hanging.
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(10, TimeUnit.SECONDS);

        return okHttpClient;
    }
}
