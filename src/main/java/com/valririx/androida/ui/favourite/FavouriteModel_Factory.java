/*
 * Assembles a FavouriteModel from five providers: the favourite manager, the requests for fetching
 * and for deleting saved-list items, and the database helpers for favourite ids and favourite
 * items. Nothing is built until get runs. Each call to get asks every provider again and returns a
 * new model. The factory itself holds only providers and keeps no model state between calls.
 */
package com.valririx.androida.ui.favourite;

import com.valririx.androida.data.local.FavouriteIdDBHelper;
import com.valririx.androida.data.local.FavouriteItemDBHelper;
import com.valririx.androida.data.remote.request.wishlist.SavedListDeleteItemRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListGetItemsRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteModel_Factory implements Factory<FavouriteModel> {
  private final Provider<FavouriteManager> managerProvider;

  private final Provider<SavedListGetItemsRequest> savedListGetItemsRequestProvider;

  private final Provider<SavedListDeleteItemRequest> deleteSavedItemRequestProvider;

  private final Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider;

  private final Provider<FavouriteItemDBHelper> favouriteItemDBHelperProvider;

  public FavouriteModel_Factory(
      Provider<FavouriteManager> managerProvider,
      Provider<SavedListGetItemsRequest> savedListGetItemsRequestProvider,
      Provider<SavedListDeleteItemRequest> deleteSavedItemRequestProvider,
      Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider,
      Provider<FavouriteItemDBHelper> favouriteItemDBHelperProvider) {
    // The constructor only stores the providers; none is queried here, so no dependency is created
    // at construction time.
    this.managerProvider = managerProvider;
    this.savedListGetItemsRequestProvider = savedListGetItemsRequestProvider;
    this.deleteSavedItemRequestProvider = deleteSavedItemRequestProvider;
    this.favouriteIdDBHelperProvider = favouriteIdDBHelperProvider;
    this.favouriteItemDBHelperProvider = favouriteItemDBHelperProvider;
  }

  @Override
  public FavouriteModel get() {
    // Positional order must match FavouriteModel's constructor: manager, get-items request, delete
    // request, id helper, then item helper.
    return new FavouriteModel(
        managerProvider.get(),
        savedListGetItemsRequestProvider.get(),
        deleteSavedItemRequestProvider.get(),
        favouriteIdDBHelperProvider.get(),
        favouriteItemDBHelperProvider.get());
  }

  public static FavouriteModel_Factory create(
      Provider<FavouriteManager> managerProvider,
      Provider<SavedListGetItemsRequest> savedListGetItemsRequestProvider,
      Provider<SavedListDeleteItemRequest> deleteSavedItemRequestProvider,
      Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider,
      Provider<FavouriteItemDBHelper> favouriteItemDBHelperProvider) {
    // Same as calling the constructor; it exists so callers can obtain the factory without using
    // new.
    return new FavouriteModel_Factory(
        managerProvider,
        savedListGetItemsRequestProvider,
        deleteSavedItemRequestProvider,
        favouriteIdDBHelperProvider,
        favouriteItemDBHelperProvider);
  }
}
