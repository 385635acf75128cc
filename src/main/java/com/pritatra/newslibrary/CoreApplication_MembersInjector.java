/*
 * Sets the two repository fields of a CoreApplication when the component injects it. The
 * constructor or create() stores one supertype injector and two providers. Each injectMembers call
 * runs the Application injector first. It then calls get() once on each provider, source
 * repository before article repository.
 */
package com.pritatra.newslibrary;

import android.app.Application;

import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.model.repository.SourceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of CoreApplication from their providers, after the Application members.
 */
public final class CoreApplication_MembersInjector implements MembersInjector<CoreApplication> {
  private final MembersInjector<Application> supertypeInjector;
  private final Provider<SourceRepository> sourceRepositoryProvider;
  private final Provider<ArticleRepository> articleRepositoryProvider;

  public CoreApplication_MembersInjector(
      MembersInjector<Application> supertypeInjector,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider) {
    // These asserts run only when assertions are enabled; with them off, a null argument fails
    // later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sourceRepositoryProvider != null;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    assert articleRepositoryProvider != null;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  @Override
  public void injectMembers(CoreApplication instance) {
    // A null instance is refused before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, so fields declared higher in the hierarchy are set before this
    // class's own.
    supertypeInjector.injectMembers(instance);
    instance.sourceRepository = sourceRepositoryProvider.get();
    instance.articleRepository = articleRepositoryProvider.get();
  }

  public static MembersInjector<CoreApplication> create(
      MembersInjector<Application> supertypeInjector,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider) {
    return new CoreApplication_MembersInjector(supertypeInjector, sourceRepositoryProvider, articleRepositoryProvider);
  }
}
