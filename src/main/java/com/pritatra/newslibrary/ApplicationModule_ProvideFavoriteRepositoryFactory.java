package com.pritatra.newslibrary;

import com.pritatra.newslibrary.model.repository.FavoriteRepository;

import dagger.internal.Factory;

/**
 * Each get() calls ApplicationModule.provideFavoriteRepository(). The component wraps this factory in a
 * ScopedProvider, so the module method runs once per component.
 */
public final class ApplicationModule_ProvideFavoriteRepositoryFactory implements Factory<FavoriteRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFavoriteRepositoryFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FavoriteRepository get() {
    return module.provideFavoriteRepository();
  }

  public static Factory<FavoriteRepository> create(ApplicationModule module) {
    return new ApplicationModule_ProvideFavoriteRepositoryFactory(module);
  }
}
