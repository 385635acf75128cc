/*
 * Fills the injected fields of EditSourceEndpointActivity: the base activity's members first
 * through the supplied injector, then analyticsManager and sourceRepository from their providers.
 * The constructor keeps the three collaborators and create only wraps it; injectMembers calls get
 * on each provider on every injection, so sharing depends on the providers.
 */
package com.pritatra.newslibrary.ui.editsourceendpoint;

import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSourceEndpointActivity_MembersInjector
    implements MembersInjector<EditSourceEndpointActivity> {
  private final MembersInjector<AppCompactBaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<SourceRepository> sourceRepositoryProvider;

  public EditSourceEndpointActivity_MembersInjector(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    // Assertions run only when enabled; otherwise a null provider is stored and fails later during
    // injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert sourceRepositoryProvider != null;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
  }

  @Override
  public void injectMembers(EditSourceEndpointActivity instance) {
    // A null instance fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.sourceRepository = sourceRepositoryProvider.get();
  }

  public static MembersInjector<EditSourceEndpointActivity> create(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    return new EditSourceEndpointActivity_MembersInjector(
        supertypeInjector, analyticsManagerProvider, sourceRepositoryProvider);
  }
}
