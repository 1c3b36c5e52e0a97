/*
 * Supplies ProductManager instances for Dagger. It keeps one Provider per constructor dependency
 * and, on each get, pulls a value from every provider and constructs a new ProductManager.
 */
package com.valririx.androida.ui.productdetail;

import android.content.Context;

import com.valririx.androida.data.remote.request.wishlist.SavedListAddItemRequest;
import com.valririx.androida.ui.favourite.FavouriteModel;
import com.valririx.androida.ui.home.RecommendationsFactory;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductManager_Factory implements Factory<ProductManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FavouriteModel> favouriteModelProvider;

  private final Provider<SavedListAddItemRequest> savedListAddItemRequestProvider;

  private final Provider<RecommendationsFactory> recommendationsFactoryProvider;

  public ProductManager_Factory(Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FavouriteModel> favouriteModelProvider,
      Provider<SavedListAddItemRequest> savedListAddItemRequestProvider,
      Provider<RecommendationsFactory> recommendationsFactoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.favouriteModelProvider = favouriteModelProvider;
    this.savedListAddItemRequestProvider = savedListAddItemRequestProvider;
    this.recommendationsFactoryProvider = recommendationsFactoryProvider;
  }

  /**
   * Builds a new instance on every call. The providers are read in the constructor's parameter
   * order: context, preferences, favourite model, saved-list request, recommendations factory.
   */
  @Override
  public ProductManager get() {
    return new ProductManager(
        contextProvider.get(),
        preferencesProvider.get(),
        favouriteModelProvider.get(),
        savedListAddItemRequestProvider.get(),
        recommendationsFactoryProvider.get());
  }

  /**
   * Static form of the constructor, taking the same five providers in the same order.
   */
  public static ProductManager_Factory create(Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<FavouriteModel> favouriteModelProvider,
      Provider<SavedListAddItemRequest> savedListAddItemRequestProvider,
      Provider<RecommendationsFactory> recommendationsFactoryProvider) {
    return new ProductManager_Factory(contextProvider, preferencesProvider, favouriteModelProvider, savedListAddItemRequestProvider, recommendationsFactoryProvider);
  }
}
