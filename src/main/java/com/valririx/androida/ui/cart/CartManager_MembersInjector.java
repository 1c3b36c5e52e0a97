/*
 * Fills CartManager's two package-private injected fields, context and preferences, from
 * providers. injectMembers fetches one value from each provider on every call. The static inject
 * methods write a single field and are also used by CartManager_Factory.get().
 */
package com.valririx.androida.ui.cart;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartManager_MembersInjector implements MembersInjector<CartManager> {
  private final Provider<Context> contextProvider;
  private final Provider<UserPreferences> preferencesProvider;

  public CartManager_MembersInjector(Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<CartManager> create(Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new CartManager_MembersInjector(contextProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(CartManager instance) {
    injectContext(instance, contextProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the field directly, which works only from the same package because the field has no
   * access modifier.
   */
  public static void injectContext(CartManager instance, Context context) {
    instance.context = context;
  }

  public static void injectPreferences(CartManager instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }
}
