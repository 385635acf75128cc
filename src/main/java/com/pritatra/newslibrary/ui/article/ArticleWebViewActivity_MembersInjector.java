/*
 * Fills the three injected fields of an ArticleWebViewActivity when the activity passes itself to
 * the component's inject. The constructor or create() stores one supertype injector and three
 * providers. Each injectMembers call runs the AppCompactBaseActivity injector first. It then
 * assigns the analytics manager, the ad manager and the favorite repository in that order, calling
 * get() once on each provider.
 */
package com.pritatra.newslibrary.ui.article;

import com.pritatra.newslibrary.manager.AdManager;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of ArticleWebViewActivity from their providers, after the AppCompactBaseActivity members.
 */
public final class ArticleWebViewActivity_MembersInjector implements MembersInjector<ArticleWebViewActivity> {
  private final MembersInjector<AppCompactBaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<AdManager> adManagerProvider;
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  public ArticleWebViewActivity_MembersInjector(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    // These asserts fire only when assertions are enabled; with them off, a null provider fails
    // later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert adManagerProvider != null;
    this.adManagerProvider = adManagerProvider;
    assert favoriteRepositoryProvider != null;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public void injectMembers(ArticleWebViewActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are written directly, so they must stay non-private and in this package.
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.favoriteRepository = favoriteRepositoryProvider.get();
  }

  public static MembersInjector<ArticleWebViewActivity> create(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    return new ArticleWebViewActivity_MembersInjector(supertypeInjector, analyticsManagerProvider, adManagerProvider, favoriteRepositoryProvider);
  }
}
