/*
 * Sets the analytics manager on an EditSourceActivityAdapter when the component injects it. The
 * constructor stores the supertype injector and one provider. injectMembers rejects null, runs the
 * supertype injector, then assigns analyticsManager from a single get() call on the provider.
 */
package com.pritatra.newslibrary.ui.editsource;

import com.pritatra.newslibrary.manager.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of EditSourceActivityAdapter from their providers. The supertype injector
 * that the component hands in is a no-op.
 */
public final class EditSourceActivityAdapter_MembersInjector implements MembersInjector<EditSourceActivityAdapter> {
  private final MembersInjector<EditSourceActivityAdapter> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public EditSourceActivityAdapter_MembersInjector(
      MembersInjector<EditSourceActivityAdapter> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Enforced only when assertions are enabled; otherwise a null argument surfaces as a
    // NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(EditSourceActivityAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Because the field is written directly, the adapter's field must not be private.
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<EditSourceActivityAdapter> create(
      MembersInjector<EditSourceActivityAdapter> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new EditSourceActivityAdapter_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
