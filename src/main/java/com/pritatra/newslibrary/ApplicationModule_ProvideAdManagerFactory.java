package com.pritatra.newslibrary;

import com.pritatra.newslibrary.manager.AdManager;

import dagger.internal.Factory;

/**
 * Each get() calls ApplicationModule.provideAdManager(). The component wraps this factory in a
 * ScopedProvider, so the module method runs once per component.
 */
public final class ApplicationModule_ProvideAdManagerFactory implements Factory<AdManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAdManagerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AdManager get() {
    return module.provideAdManager();
  }

  public static Factory<AdManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAdManagerFactory(module);
  }
}
