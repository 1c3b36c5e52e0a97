/*
 * Dagger factory that makes a new FavouriteItemDBHelper from the context provider each time get is
 * called. The static create only keeps the provider.
 */
package com.valririx.androida.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteItemDBHelper_Factory implements Factory<FavouriteItemDBHelper> {
  private final Provider<Context> contextProvider;

  public FavouriteItemDBHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FavouriteItemDBHelper get() {
    return new FavouriteItemDBHelper(contextProvider.get());
  }

  public static FavouriteItemDBHelper_Factory create(Provider<Context> contextProvider) {
    return new FavouriteItemDBHelper_Factory(contextProvider);
  }
}
