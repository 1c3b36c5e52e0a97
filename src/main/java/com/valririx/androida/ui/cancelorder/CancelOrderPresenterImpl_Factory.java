/*
 * Builds CancelOrderPresenterImpl from a CancelOrderContract.Model, a Context and UserPreferences,
 * each taken from its own provider.
 */
package com.valririx.androida.ui.cancelorder;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelOrderPresenterImpl_Factory
    implements Factory<CancelOrderPresenterImpl> {
  private final Provider<CancelOrderContract.Model> cancelOrderModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public CancelOrderPresenterImpl_Factory(
      Provider<CancelOrderContract.Model> cancelOrderModelProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.cancelOrderModelProvider = cancelOrderModelProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CancelOrderPresenterImpl get() {
    // Each call makes a new presenter, fetching the model, context and preferences at that moment
    // and passing them in constructor order.
    return new CancelOrderPresenterImpl(
        cancelOrderModelProvider.get(),
        contextProvider.get(),
        preferencesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, with the same provider order.
   */
  public static CancelOrderPresenterImpl_Factory create(
      Provider<CancelOrderContract.Model> cancelOrderModelProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new CancelOrderPresenterImpl_Factory(
        cancelOrderModelProvider,
        contextProvider,
        preferencesProvider);
  }
}
