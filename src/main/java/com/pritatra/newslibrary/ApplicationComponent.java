/*
 * Declares the Dagger component that fills the injected members of the application object, six
 * activities, four fragments, two list adapters and a background service from objects that
 * ApplicationModule supplies. Each inject overload takes one concrete type, so a caller passes its
 * own instance to the overload for its exact class. DaggerApplicationComponent implements it, and
 * its builder requires an ApplicationModule before build().
 */
package com.pritatra.newslibrary;

import com.pritatra.newslibrary.service.JanitorService;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity;
import com.pritatra.newslibrary.ui.editsource.EditSourceActivity;
import com.pritatra.newslibrary.ui.editsource.EditSourceActivityAdapter;
import com.pritatra.newslibrary.ui.editsourceendpoint.EditSourceEndpointActivity;
import com.pritatra.newslibrary.ui.editsourceendpoint.EditSourceEndpointActivityAdapter;
import com.pritatra.newslibrary.ui.hubfeed.HubFeedActivity;
import com.pritatra.newslibrary.ui.hubfeed.HubFeedFragment;
import com.pritatra.newslibrary.ui.source.FavoriteActivity;
import com.pritatra.newslibrary.ui.source.LatestNewsFragment;
import com.pritatra.newslibrary.ui.source.SettingsActivity;
import com.pritatra.newslibrary.ui.source.SourceActivity;
import com.pritatra.newslibrary.ui.source.SourceFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    // Application
    void inject(CoreApplication application);

    // Activities
    void inject(SourceActivity sourceActivity);
    void inject(HubFeedActivity hubFeedActivity);
    void inject(EditSourceActivity editSourceActivity);
    void inject(EditSourceEndpointActivity editSourceEndpointActivity);
    void inject(ArticleWebViewActivity articleWebViewActivity);
    void inject(FavoriteActivity favoriteActivity);

    // Fragments
    void inject(SourceFragment sourceFragment);
    void inject(HubFeedFragment hubFeedFragment);
    void inject(LatestNewsFragment latestNewsFragment);
    /**
     * The nested settings fragment gets its own overload because members injection is chosen by
     * the declared type.
     */
    void inject(SettingsActivity.SettingsFragment settingsFragment);

    // Adapters
    void inject(EditSourceActivityAdapter editSourceActivityAdapter);
    void inject(EditSourceEndpointActivityAdapter editSourceEndpointActivityAdapter);

    // Service
    void inject(JanitorService janitorService);
}
