/*
 * Supplies FavouriteContract.ItemPresenter objects, which the module builds from a
 * FavouriteContract.Presenter and an Android Context. On each call the parent presenter is
 * resolved first and the context second, and both are then passed to
 * DependencyModule.provideFavouriteItemPresenter.
 */
package com.valririx.androida.dependencyinjection;

import android.content.Context;

import com.valririx.androida.ui.favourite.FavouriteContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideFavouriteItemPresenterFactory
    implements Factory<FavouriteContract.ItemPresenter> {
  private final DependencyModule module;

  /**
   * Source of the parent presenter handed to each item presenter; whether several item presenters
   * share one parent depends on what this provider returns.
   */
  private final Provider<FavouriteContract.Presenter> presenterProvider;

  private final Provider<Context> contextProvider;

  public DependencyModule_ProvideFavouriteItemPresenterFactory(
      DependencyModule module,
      Provider<FavouriteContract.Presenter> presenterProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * A null item presenter from the module surfaces as a NullPointerException at this point, not
   * later when it is used.
   */
  @Override
  public FavouriteContract.ItemPresenter get() {
    return Preconditions.checkNotNull(
        module.provideFavouriteItemPresenter(presenterProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideFavouriteItemPresenterFactory create(
      DependencyModule module,
      Provider<FavouriteContract.Presenter> presenterProvider,
      Provider<Context> contextProvider) {
    return new DependencyModule_ProvideFavouriteItemPresenterFactory(
        module, presenterProvider, contextProvider);
  }

  /**
   * Proxies {@link DependencyModule#provideFavouriteItemPresenter(FavouriteContract.Presenter,
   * Context)}.
   */
  public static FavouriteContract.ItemPresenter proxyProvideFavouriteItemPresenter(
      DependencyModule instance,
      FavouriteContract.Presenter presenter,
      Context context) {
    return Preconditions.checkNotNull(
        instance.provideFavouriteItemPresenter(presenter, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
