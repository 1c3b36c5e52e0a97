/*
 * Builds a new FavouriteItemPresenterImpl on each get, pulling the favourites presenter and a
 * Context from their providers at that moment.
 */
package com.valririx.androida.ui.favourite;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteItemPresenterImpl_Factory implements Factory<FavouriteItemPresenterImpl> {
  private final Provider<FavouriteContract.Presenter> presenterProvider;

  private final Provider<Context> contextProvider;

  public FavouriteItemPresenterImpl_Factory(
      Provider<FavouriteContract.Presenter> presenterProvider, Provider<Context> contextProvider) {
    this.presenterProvider = presenterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FavouriteItemPresenterImpl get() {
    // Both providers are asked on every call rather than at construction, so whether instances
    // share dependencies depends on how those providers are scoped.
    return new FavouriteItemPresenterImpl(presenterProvider.get(), contextProvider.get());
  }

  public static FavouriteItemPresenterImpl_Factory create(
      Provider<FavouriteContract.Presenter> presenterProvider, Provider<Context> contextProvider) {
    return new FavouriteItemPresenterImpl_Factory(presenterProvider, contextProvider);
  }
}
