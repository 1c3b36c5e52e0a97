/*
 * Factory for FavouriteManager that holds providers for a Context, the user preferences and the
 * favourite-id database helper. Each get constructs a new manager from the providers' current
 * values. The static create method can be used instead of calling the constructor directly.
 */
package com.valririx.androida.ui.favourite;

import android.content.Context;

import com.valririx.androida.data.local.FavouriteIdDBHelper;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteManager_Factory implements Factory<FavouriteManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider;

  public FavouriteManager_Factory(
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider) {
    // Only stores the providers; none is queried here, so a dependency is first built when get
    // runs.
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.favouriteIdDBHelperProvider = favouriteIdDBHelperProvider;
  }

  @Override
  public FavouriteManager get() {
    // Argument order must match FavouriteManager's constructor: context, preferences, then the id
    // database helper.
    return new FavouriteManager(
        contextProvider.get(), preferencesProvider.get(), favouriteIdDBHelperProvider.get());
  }

  public static FavouriteManager_Factory create(
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider) {
    return new FavouriteManager_Factory(
        contextProvider, preferencesProvider, favouriteIdDBHelperProvider);
  }
}
