/*
 * Fills JanitorService's injected fields. injectMembers first lets the IntentService injector
 * handle inherited members, then assigns sourceRepository and articleRepository from their
 * providers. The static create method simply forwards its three arguments to the constructor.
 */
package com.pritatra.newslibrary.service;

import android.app.IntentService;

import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.model.repository.SourceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JanitorService_MembersInjector implements MembersInjector<JanitorService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<SourceRepository> sourceRepositoryProvider;
  private final Provider<ArticleRepository> articleRepositoryProvider;

  public JanitorService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument
    // surfaces later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sourceRepositoryProvider != null;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
    assert articleRepositoryProvider != null;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  @Override
  public void injectMembers(JanitorService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection takes a fresh get() from each provider, so whether services share a
    // repository depends on what the provider returns.
    instance.sourceRepository = sourceRepositoryProvider.get();
    instance.articleRepository = articleRepositoryProvider.get();
  }

  public static MembersInjector<JanitorService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<SourceRepository> sourceRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider) {  
      return new JanitorService_MembersInjector(supertypeInjector, sourceRepositoryProvider, articleRepositoryProvider);
  }
}
