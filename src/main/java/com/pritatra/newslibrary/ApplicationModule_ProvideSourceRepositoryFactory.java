package com.pritatra.newslibrary;

import com.pritatra.newslibrary.model.repository.SourceRepository;

import dagger.internal.Factory;

/**
 * Each get() calls ApplicationModule.provideSourceRepository(). The component wraps this factory in a
 * ScopedProvider, so the module method runs once per component.
 */
public final class ApplicationModule_ProvideSourceRepositoryFactory implements Factory<SourceRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSourceRepositoryFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SourceRepository get() {
    return module.provideSourceRepository();
  }

  public static Factory<SourceRepository> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSourceRepositoryFactory(module);
  }
}
