/*
 * Assembles a FavouriteContract.Model from five collaborators: a FavouriteManager, a saved-list
 * fetch request, a saved-list delete request, and two database helpers for favourite ids and
 * favourite items. Each collaborator arrives through its own Provider, so nothing is built until
 * get runs. All five are then resolved in the order they are declared before
 * DependencyModule.provideFavouriteModel sees any of them. proxyProvideFavouriteModel gives the
 * same result for callers that already hold all five objects.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.data.local.FavouriteIdDBHelper;
import com.valririx.androida.data.local.FavouriteItemDBHelper;
import com.valririx.androida.data.remote.request.wishlist.SavedListDeleteItemRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListGetItemsRequest;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.ui.favourite.FavouriteManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideFavouriteModelFactory
    implements Factory<FavouriteContract.Model> {
  private final DependencyModule module;

  private final Provider<FavouriteManager> favouriteManagerProvider;

  /**
   * Supplies the request object the model receives for fetching saved-list items; whether it is a
   * new or shared instance per call depends on this provider.
   */
  private final Provider<SavedListGetItemsRequest> savedListGetItemsRequestProvider;

  /**
   * Supplies the delete request, which is passed third to the module method, between the fetch
   * request and the id helper.
   */
  private final Provider<SavedListDeleteItemRequest> deleteItemRequestProvider;

  /**
   * The id helper and the item helper come from separate providers, so the model receives two
   * separately typed database helpers.
   */
  private final Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider;

  private final Provider<FavouriteItemDBHelper> favouriteItemDBHelperProvider;

  public DependencyModule_ProvideFavouriteModelFactory(
      DependencyModule module,
      Provider<FavouriteManager> favouriteManagerProvider,
      Provider<SavedListGetItemsRequest> savedListGetItemsRequestProvider,
      Provider<SavedListDeleteItemRequest> deleteItemRequestProvider,
      Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider,
      Provider<FavouriteItemDBHelper> favouriteItemDBHelperProvider) {
    this.module = module;
    this.favouriteManagerProvider = favouriteManagerProvider;
    this.savedListGetItemsRequestProvider = savedListGetItemsRequestProvider;
    this.deleteItemRequestProvider = deleteItemRequestProvider;
    this.favouriteIdDBHelperProvider = favouriteIdDBHelperProvider;
    this.favouriteItemDBHelperProvider = favouriteItemDBHelperProvider;
  }

  /**
   * If any of the five provider calls throws, the later ones are skipped and the module method is
   * not called. A null model is rejected with a NullPointerException.
   */
  @Override
  public FavouriteContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideFavouriteModel(
            favouriteManagerProvider.get(),
            savedListGetItemsRequestProvider.get(),
            deleteItemRequestProvider.get(),
            favouriteIdDBHelperProvider.get(),
            favouriteItemDBHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideFavouriteModelFactory create(
      DependencyModule module,
      Provider<FavouriteManager> favouriteManagerProvider,
      Provider<SavedListGetItemsRequest> savedListGetItemsRequestProvider,
      Provider<SavedListDeleteItemRequest> deleteItemRequestProvider,
      Provider<FavouriteIdDBHelper> favouriteIdDBHelperProvider,
      Provider<FavouriteItemDBHelper> favouriteItemDBHelperProvider) {
    return new DependencyModule_ProvideFavouriteModelFactory(
        module,
        favouriteManagerProvider,
        savedListGetItemsRequestProvider,
        deleteItemRequestProvider,
        favouriteIdDBHelperProvider,
        favouriteItemDBHelperProvider);
  }

  /**
   * Proxies {@link DependencyModule#provideFavouriteModel(FavouriteManager,
   * SavedListGetItemsRequest, SavedListDeleteItemRequest, FavouriteIdDBHelper,
   * FavouriteItemDBHelper)}.
   */
  public static FavouriteContract.Model proxyProvideFavouriteModel(
      DependencyModule instance,
      FavouriteManager favouriteManager,
      SavedListGetItemsRequest savedListGetItemsRequest,
      SavedListDeleteItemRequest saveDeleteItemRequest,
      FavouriteIdDBHelper favouriteIdDBHelper,
      FavouriteItemDBHelper favouriteItemDBHelper) {
    // Forwards the five objects unchanged and in the module method's order. Only the returned
    // model is null-checked here, not the inputs.
    return Preconditions.checkNotNull(
        instance.provideFavouriteModel(
            favouriteManager,
            savedListGetItemsRequest,
            saveDeleteItemRequest,
            favouriteIdDBHelper,
            favouriteItemDBHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
