/*
 * Builds NewsService instances from two providers. create stores the providers, and each get()
 * asks both for their current values and passes them to a new NewsService constructor.
 */
package com.pritatra.newslibrary.service;

import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsService_Factory implements Factory<NewsService> {
  private final Provider<ArticleRepository> articleRepositoryProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NewsService_Factory(
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    assert articleRepositoryProvider != null;
    this.articleRepositoryProvider = articleRepositoryProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NewsService get() {  
    return new NewsService(
        articleRepositoryProvider.get(), okHttpClientProvider.get());
  }

  public static Factory<NewsService> create(
      Provider<ArticleRepository> articleRepositoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {  
    return new NewsService_Factory(articleRepositoryProvider, okHttpClientProvider);
  }
}
