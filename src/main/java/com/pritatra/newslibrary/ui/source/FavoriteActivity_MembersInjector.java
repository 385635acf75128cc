/*
 * Sets the favoriteRepository field of a FavoriteActivity from a Provider, after first running the
 * injector for its AppCompactBaseActivity supertype; create is a static factory that builds the
 * same object as the constructor.
 */
package com.pritatra.newslibrary.ui.source;

import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteActivity_MembersInjector implements MembersInjector<FavoriteActivity> {
  private final MembersInjector<AppCompactBaseActivity> supertypeInjector;
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  public FavoriteActivity_MembersInjector(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    // Checked only when assertions are enabled; with them off a null argument is stored and
    // surfaces as a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert favoriteRepositoryProvider != null;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public void injectMembers(FavoriteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes first, so the base activity's members are set before this class's
    // own field.
    supertypeInjector.injectMembers(instance);
    instance.favoriteRepository = favoriteRepositoryProvider.get();
  }

  public static MembersInjector<FavoriteActivity> create(
      MembersInjector<AppCompactBaseActivity> supertypeInjector,
      Provider<FavoriteRepository> favoriteRepositoryProvider) {
    return new FavoriteActivity_MembersInjector(supertypeInjector, favoriteRepositoryProvider);
  }
}
