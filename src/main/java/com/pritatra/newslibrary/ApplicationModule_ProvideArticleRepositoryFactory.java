package com.pritatra.newslibrary;

import com.pritatra.newslibrary.model.repository.ArticleRepository;

import dagger.internal.Factory;

/**
 * Each get() calls ApplicationModule.provideArticleRepository(). The component wraps this factory in a
 * ScopedProvider, so the module method runs once per component.
 */
public final class ApplicationModule_ProvideArticleRepositoryFactory implements Factory<ArticleRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideArticleRepositoryFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ArticleRepository get() {
    return module.provideArticleRepository();
  }

  public static Factory<ArticleRepository> create(ApplicationModule module) {
    return new ApplicationModule_ProvideArticleRepositoryFactory(module);
  }
}
