/*
 * Injects a HubFeedActivity's analytics manager after its AppCompactBaseActivity members. The
 * constructor or create() keeps the supertype injector and the provider. Each injectMembers call
 * throws on a null activity, runs the base injector, and then assigns analyticsManager from one
 * get() on the provider.
 */
package com.pritatra.newslibrary.ui.hubfeed;

import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of HubFeedActivity from their providers, after the AppCompactBaseActivity members.
 */
public final class HubFeedActivity_MembersInjector implements MembersInjector<HubFeedActivity> {
  private final MembersInjector<AppCompactBaseActivity> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public HubFeedActivity_MembersInjector(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Active only when assertions are enabled; a null argument otherwise fails at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(HubFeedActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigned directly, so the activity's field must not be private.
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<HubFeedActivity> create(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new HubFeedActivity_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
