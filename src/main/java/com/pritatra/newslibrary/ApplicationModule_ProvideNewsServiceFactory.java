package com.pritatra.newslibrary;

import com.pritatra.newslibrary.service.NewsService;

import dagger.internal.Factory;

/**
 * Each get() calls ApplicationModule.provideNewsService(). The component wraps this factory in a
 * ScopedProvider, so the module method runs once per component.
 */
public final class ApplicationModule_ProvideNewsServiceFactory implements Factory<NewsService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideNewsServiceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public NewsService get() {
    return module.provideNewsService();
  }

  public static Factory<NewsService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideNewsServiceFactory(module);
  }
}
