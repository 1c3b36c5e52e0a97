/*
 * Dagger factory that builds a new FavouriteIdDBHelper from the context provider on each get call.
 * The static create only wraps the provider and builds nothing yet.
 */
package com.valririx.androida.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteIdDBHelper_Factory implements Factory<FavouriteIdDBHelper> {
  private final Provider<Context> contextProvider;

  public FavouriteIdDBHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FavouriteIdDBHelper get() {
    return new FavouriteIdDBHelper(contextProvider.get());
  }

  public static FavouriteIdDBHelper_Factory create(Provider<Context> contextProvider) {
    return new FavouriteIdDBHelper_Factory(contextProvider);
  }
}
