/*
 * Factory for FavouritePresenterImpl that keeps providers for the model, a Context and the user
 * preferences. On each get it builds a new presenter from their current values.
 */
package com.valririx.androida.ui.favourite;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouritePresenterImpl_Factory implements Factory<FavouritePresenterImpl> {
  /**
   * Supplies the FavouriteContract.Model passed as the presenter's first constructor argument.
   */
  private final Provider<FavouriteContract.Model> interactorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public FavouritePresenterImpl_Factory(
      Provider<FavouriteContract.Model> interactorProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.interactorProvider = interactorProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FavouritePresenterImpl get() {
    // Each call builds a separate presenter, and that presenter's constructor registers it as the
    // listener of the model it receives.
    return new FavouritePresenterImpl(
        interactorProvider.get(), contextProvider.get(), preferencesProvider.get());
  }

  public static FavouritePresenterImpl_Factory create(
      Provider<FavouriteContract.Model> interactorProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider) {
    // Same as calling the constructor, with the arguments passed through in the same order.
    return new FavouritePresenterImpl_Factory(interactorProvider, contextProvider, preferencesProvider);
  }
}
