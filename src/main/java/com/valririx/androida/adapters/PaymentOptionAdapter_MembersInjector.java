/*
 * Dagger members injector that fills the context and userPreferences fields of a
 * PaymentOptionAdapter from two providers.
 */
package com.valririx.androida.adapters;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentOptionAdapter_MembersInjector implements MembersInjector<PaymentOptionAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public PaymentOptionAdapter_MembersInjector(Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<PaymentOptionAdapter> create(Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new PaymentOptionAdapter_MembersInjector(contextProvider, userPreferencesProvider);
  }

  /**
   * Calls get() on each provider at every injection, context first and then user preferences. The
   * values are written straight into the adapter's fields, so those fields cannot be private and
   * must be reachable from this package.
   */
  @Override
  public void injectMembers(PaymentOptionAdapter instance) {
    injectContext(instance, contextProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectContext(PaymentOptionAdapter instance, Context context) {
    instance.context = context;
  }

  public static void injectUserPreferences(PaymentOptionAdapter instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
