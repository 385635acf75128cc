/*
 * Gives an EditSourceEndpointActivityAdapter its analytics manager when the component injects it.
 * The supertype injector and the provider come in through the constructor or create(). Each
 * injectMembers call rejects a null adapter, runs the supertype injector, and only then reads the
 * provider once and stores the result in the field.
 */
package com.pritatra.newslibrary.ui.editsourceendpoint;

import com.pritatra.newslibrary.manager.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of EditSourceEndpointActivityAdapter from their providers. The supertype injector
 * that the component hands in is a no-op.
 */
public final class EditSourceEndpointActivityAdapter_MembersInjector implements MembersInjector<EditSourceEndpointActivityAdapter> {
  private final MembersInjector<EditSourceEndpointActivityAdapter> supertypeInjector;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public EditSourceEndpointActivityAdapter_MembersInjector(
      MembersInjector<EditSourceEndpointActivityAdapter> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null argument shows up as a
    // NullPointerException during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(EditSourceEndpointActivityAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The direct assignment requires the adapter's field to be non-private.
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  public static MembersInjector<EditSourceEndpointActivityAdapter> create(
      MembersInjector<EditSourceEndpointActivityAdapter> supertypeInjector,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new EditSourceEndpointActivityAdapter_MembersInjector(supertypeInjector, analyticsManagerProvider);
  }
}
