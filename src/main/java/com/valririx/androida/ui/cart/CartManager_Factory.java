/*
 * Supplies CartManager instances to Dagger. get() constructs a CartManager and then sets context
 * and preferences from the two providers through CartManager_MembersInjector's static methods.
 * create only wraps the providers.
 */
package com.valririx.androida.ui.cart;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartManager_Factory implements Factory<CartManager> {
  private final Provider<Context> contextProvider;
  private final Provider<UserPreferences> preferencesProvider;

  public CartManager_Factory(Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CartManager get() {
    // The constructor already injects both fields through App's component. The two calls below
    // overwrite those fields with the providers' values.
    CartManager instance = newCartManager();
    CartManager_MembersInjector.injectContext(instance, contextProvider.get());
    CartManager_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static CartManager_Factory create(Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new CartManager_Factory(contextProvider, preferencesProvider);
  }

  public static CartManager newCartManager() {
    return new CartManager();
  }
}
