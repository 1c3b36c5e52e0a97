/*
 * Produces a FavouriteContract.Presenter from a FavouriteContract.Model, an Android Context and
 * UserPreferences, passing them to DependencyModule.provideFavouritePresenter. Each input is
 * fetched from its own provider when get is called. The favourite-item presenter factory takes a
 * provider of this same presenter type, so this presenter can sit one level above the item
 * presenters.
 */
package com.valririx.androida.dependencyinjection;

import android.content.Context;

import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideFavouritePresenterFactory
    implements Factory<FavouriteContract.Presenter> {
  private final DependencyModule module;

  /**
   * Source of the model; when it is the favourite-model factory, each get here builds a whole new
   * model together with its five collaborators.
   */
  private final Provider<FavouriteContract.Model> favouriteModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DependencyModule_ProvideFavouritePresenterFactory(
      DependencyModule module,
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.favouriteModelProvider = favouriteModelProvider;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Resolves model, context and preferences in that order on every call, and turns a null
   * presenter into a NullPointerException.
   */
  @Override
  public FavouriteContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideFavouritePresenter(
            favouriteModelProvider.get(), contextProvider.get(), userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideFavouritePresenterFactory create(
      DependencyModule module,
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new DependencyModule_ProvideFavouritePresenterFactory(
        module, favouriteModelProvider, contextProvider, userPreferencesProvider);
  }

  /**
   * Proxies {@link DependencyModule#provideFavouritePresenter(FavouriteContract.Model, Context,
   * UserPreferences)}.
   */
  public static FavouriteContract.Presenter proxyProvideFavouritePresenter(
      DependencyModule instance,
      FavouriteContract.Model favouriteModel,
      Context context,
      UserPreferences userPreference) {
    return Preconditions.checkNotNull(
        instance.provideFavouritePresenter(favouriteModel, context, userPreference),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
