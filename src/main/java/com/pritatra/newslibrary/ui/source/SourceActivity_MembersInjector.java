/*
 * Fills SourceActivity's analyticsManager. create, or the constructor, keeps the supertype
 * injector and the AnalyticsManager provider. Each injectMembers call runs the supertype injector
 * for the AppCompactBaseActivity fields before taking a value from the provider. SourceActivity
 * asks for injection in onCreate, before its first analytics call.
 */
package com.pritatra.newslibrary.ui.source;

import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SourceActivity from their providers, after the AppCompactBaseActivity members.
 */
public final class SourceActivity_MembersInjector implements MembersInjector<SourceActivity> {
  private final MembersInjector<AppCompactBaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SourceActivity_MembersInjector(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(SourceActivity instance) {
    // A null target fails at once with this message instead of inside one of the assignments
    // below.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<SourceActivity> create(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SourceActivity_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
