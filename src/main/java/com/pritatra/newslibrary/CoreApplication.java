package com.pritatra.newslibrary;

import android.app.Application;
import android.content.Intent;

import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.service.JanitorService;

import javax.inject.Inject;

/**
 * Builds the one ApplicationComponent that every screen reaches through
 * getApplicationComponent(), and starts the clean-up of old articles.
 */
public class CoreApplication extends Application {

    /**
     * Injected at start, so the bundled sources are reconciled and the database is open before
     * the first screen asks for them.
     */
    @Inject
    SourceRepository sourceRepository;
    @Inject
    ArticleRepository articleRepository;

    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        mApplicationComponent.inject(this);

        // Remove the articles older than the user setting allows
        startService(new Intent(this, JanitorService.class));
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }
}
