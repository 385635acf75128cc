/*
 * Fills SourceFragment's three injected fields. create, or the constructor, stores the Fragment
 * supertype injector and one provider per field. injectMembers first runs the supertype injector,
 * then assigns analyticsManager, adManager and sourceRepository in that order from their
 * providers. SourceFragment asks the application component to inject it in onCreate, before it
 * builds the ad request and before onResume reads the repository.
 */
package com.pritatra.newslibrary.ui.source;

import android.support.v4.app.Fragment;

import com.pritatra.newslibrary.manager.AdManager;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.repository.SourceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SourceFragment from their providers, after the Fragment members.
 */
public final class SourceFragment_MembersInjector implements MembersInjector<SourceFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<AdManager> adManagerProvider;
  private final Provider<SourceRepository> sourceRepositoryProvider;

  public SourceFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    // These asserts are checked only when assertions are enabled; with them off, a null argument
    // is stored and surfaces as a NullPointerException at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert adManagerProvider != null;
    this.adManagerProvider = adManagerProvider;
    assert sourceRepositoryProvider != null;
    this.sourceRepositoryProvider = sourceRepositoryProvider;
  }

  @Override
  public void injectMembers(SourceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called on every injection, so whether instances are shared depends on how each
    // provider is bound.
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.sourceRepository = sourceRepositoryProvider.get();
  }

  public static MembersInjector<SourceFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AdManager> adManagerProvider,
      Provider<SourceRepository> sourceRepositoryProvider) {
    return new SourceFragment_MembersInjector(supertypeInjector, analyticsManagerProvider, adManagerProvider, sourceRepositoryProvider);
  }
}
