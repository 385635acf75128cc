/*
 * Fills the analyticsManager, articleRepository and newsService fields of a HubFeedFragment from
 * three Providers kept since construction. The static create method and the constructor build the
 * same object. Each injectMembers call rejects a null target, runs the Fragment supertype injector
 * first, then calls get() once on each provider.
 */
package com.pritatra.newslibrary.ui.hubfeed;

import android.support.v4.app.Fragment;

import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.service.NewsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HubFeedFragment_MembersInjector implements MembersInjector<HubFeedFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<ArticleRepository> articleRepositoryProvider;
  private final Provider<NewsService> newsServiceProvider;

  public HubFeedFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<NewsService> newsServiceProvider) {
    // These checks run only when the JVM has assertions enabled; with them off a null argument is
    // stored and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert articleRepositoryProvider != null;
    this.articleRepositoryProvider = articleRepositoryProvider;
    assert newsServiceProvider != null;
    this.newsServiceProvider = newsServiceProvider;
  }

  @Override
  public void injectMembers(HubFeedFragment instance) {
    // A null target fails at once with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields, so the base part of the
    // instance is set up first.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.articleRepository = articleRepositoryProvider.get();
    instance.newsService = newsServiceProvider.get();
  }

  /**
   * Static factory that gives the same result as calling the constructor with these four
   * arguments.
   */
  public static MembersInjector<HubFeedFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<NewsService> newsServiceProvider) {
    return new HubFeedFragment_MembersInjector(
        supertypeInjector,
        analyticsManagerProvider,
        articleRepositoryProvider,
        newsServiceProvider);
  }
}
