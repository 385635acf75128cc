/*
 * Fills SettingsFragment's favoriteRepository field through Dagger's MembersInjector contract.
 * create, or the constructor, stores a supertype injector and a FavoriteRepository provider. Each
 * injectMembers call first lets the supertype injector set the PreferenceFragment-level fields,
 * then asks the provider for the repository. The fragment asks the application component to inject
 * it in its onCreate, so the field is still null before that point.
 */
package com.pritatra.newslibrary.ui.source;

import android.preference.PreferenceFragment;

import com.pritatra.newslibrary.model.repository.FavoriteRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SettingsActivity.SettingsFragment from their providers, after the PreferenceFragment members.
 */
public final class SettingsActivity$SettingsFragment_MembersInjector implements MembersInjector<SettingsActivity.SettingsFragment> {
  private final MembersInjector<PreferenceFragment> supertypeInjector;
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  public SettingsActivity$SettingsFragment_MembersInjector(
      MembersInjector<PreferenceFragment> supertypeInjector,
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored here and fails later with a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert favoriteRepositoryProvider != null;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public void injectMembers(SettingsActivity.SettingsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.favoriteRepository = favoriteRepositoryProvider.get();
  }

  public static MembersInjector<SettingsActivity.SettingsFragment> create(
      MembersInjector<PreferenceFragment> supertypeInjector,
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    return new SettingsActivity$SettingsFragment_MembersInjector(supertypeInjector, favoriteRepositoryProvider);
  }
}
