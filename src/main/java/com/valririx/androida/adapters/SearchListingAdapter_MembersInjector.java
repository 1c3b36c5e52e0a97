/*
 * A Dagger MembersInjector for SearchListingAdapter. It holds one Provider per injected field.
 * injectMembers first fills the three fields inherited from CategoryProductListAdapter through
 * that class's injector, then sets this class's own item presenter.
 */
package com.valririx.androida.adapters;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchListingAdapter_MembersInjector implements MembersInjector<SearchListingAdapter> {
  private final Provider<FavouriteContract.Model> favouriteModelProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<DisplayImageOptions> optionsProvider;
  private final Provider<FavouriteContract.ItemPresenter> itemPresenterProvider;

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public SearchListingAdapter_MembersInjector(
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DisplayImageOptions> optionsProvider,
      Provider<FavouriteContract.ItemPresenter> itemPresenterProvider) {
    this.favouriteModelProvider = favouriteModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.optionsProvider = optionsProvider;
    this.itemPresenterProvider = itemPresenterProvider;
  }

  /**
   * A static factory that gives the same result as the constructor.
   */
  public static MembersInjector<SearchListingAdapter> create(
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DisplayImageOptions> optionsProvider,
      Provider<FavouriteContract.ItemPresenter> itemPresenterProvider) {
    return new SearchListingAdapter_MembersInjector(
        favouriteModelProvider, analyticsManagerProvider, optionsProvider, itemPresenterProvider);
  }

  @Override
  public void injectMembers(SearchListingAdapter instance) {
    // Inherited fields are filled first, through the parent's injector, before this class's own
    // field.
    CategoryProductListAdapter_MembersInjector.injectFavouriteModel(
        instance, favouriteModelProvider.get());
    CategoryProductListAdapter_MembersInjector.injectAnalyticsManager(
        instance, analyticsManagerProvider.get());
    CategoryProductListAdapter_MembersInjector.injectOptions(instance, optionsProvider.get());
    injectItemPresenter(instance, itemPresenterProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why itemPresenter in SearchListingAdapter
   * cannot be private.
   */
  public static void injectItemPresenter(
      SearchListingAdapter instance, FavouriteContract.ItemPresenter itemPresenter) {
    instance.itemPresenter = itemPresenter;
  }
}
