/*
 * Supplies LoginRequestManager instances through constructor injection. Each get() call asks all
 * four providers for their current values and passes them to the LoginRequestManager constructor
 * in a fixed positional order. create only wraps the providers, so no dependency is resolved until
 * get() runs.
 */
package com.valririx.androida.ui.login;

import android.content.Context;

import com.valririx.androida.zenvoto.MobileEngageManager;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRequestManager_Factory implements Factory<LoginRequestManager> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MobileEngageManager> mobileEngageManagerProvider;

  private final Provider<FavouriteContract.Model> favouriteModelProvider;

  public LoginRequestManager_Factory(
      Provider<UserPreferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<MobileEngageManager> mobileEngageManagerProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.mobileEngageManagerProvider = mobileEngageManagerProvider;
    this.favouriteModelProvider = favouriteModelProvider;
  }

  /**
   * Constructs a new manager on every call. Whether callers share one instance depends on the
   * scoping applied where this factory is used.
   */
  @Override
  public LoginRequestManager get() {
    return new LoginRequestManager(
        preferencesProvider.get(),
        contextProvider.get(),
        mobileEngageManagerProvider.get(),
        favouriteModelProvider.get());
  }

  public static LoginRequestManager_Factory create(
      Provider<UserPreferences> preferencesProvider,
      Provider<Context> contextProvider,
      Provider<MobileEngageManager> mobileEngageManagerProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider) {
    return new LoginRequestManager_Factory(
        preferencesProvider, contextProvider, mobileEngageManagerProvider, favouriteModelProvider);
  }
}
