package com.pritatra.newslibrary;

import com.pritatra.newslibrary.manager.AnalyticsManager;

import dagger.internal.Factory;

/**
 * Each get() calls ApplicationModule.provideAnalyticsManager(). The component wraps this factory in a
 * ScopedProvider, so the module method runs once per component.
 */
public final class ApplicationModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAnalyticsManagerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AnalyticsManager get() {
    return module.provideAnalyticsManager();
  }

  public static Factory<AnalyticsManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAnalyticsManagerFactory(module);
  }
}
