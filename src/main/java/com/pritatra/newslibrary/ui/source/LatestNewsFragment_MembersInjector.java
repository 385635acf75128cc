/*
 * Fills a LatestNewsFragment's sourceRepository, newsService, analyticsManager and
 * articleRepository fields from four Providers, after running the Fragment supertype injector. The
 * constructor stores the five arguments, and the static create method builds the same object.
 * injectMembers rejects a null target, then calls get() once on each provider in the order shown,
 * one fresh lookup per call.
 */
package com.pritatra.newslibrary.ui.source;

import android.support.v4.app.Fragment;

import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.service.NewsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LatestNewsFragment_MembersInjector implements MembersInjector<LatestNewsFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<SourceRepository> sourceRepositoryProvider;
  private final Provider<NewsService> newsServiceProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<ArticleRepository> articleRepositoryProvider;

  public LatestNewsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<NewsService> newsServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ArticleRepository> articleRepositoryProvider) {
    // Null checks happen only with assertions enabled; otherwise a null provider is stored and
    // throws a NullPointerException the first time injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sourceRepositoryProvider != null;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    assert newsServiceProvider != null;
    this.newsServiceProvider = newsServiceProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert articleRepositoryProvider != null;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  @Override
  public void injectMembers(LatestNewsFragment instance) {
    // A null fragment fails here, before the supertype injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The Fragment supertype injector runs before the four field assignments, so members of the
    // base type are set first.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether the fragment gets a shared or a new
    // instance depends on how the provider was built.
    instance.sourceRepository = sourceRepositoryProvider.get();
    instance.newsService = newsServiceProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.articleRepository = articleRepositoryProvider.get();
  }

  /**
   * Static factory that gives the same result as calling the constructor with these five
   * arguments.
   */
  public static MembersInjector<LatestNewsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<NewsService> newsServiceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ArticleRepository> articleRepositoryProvider) {
    return new LatestNewsFragment_MembersInjector(
        supertypeInjector,
        sourceRepositoryProvider,
        newsServiceProvider,
        analyticsManagerProvider,
        articleRepositoryProvider);
  }
}
