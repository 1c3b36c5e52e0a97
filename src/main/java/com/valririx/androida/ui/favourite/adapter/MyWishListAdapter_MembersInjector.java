/*
 * Sets MyWishListAdapter's three injected fields, the item presenter, user preferences and image
 * display options, from providers, in that order. Each provider's get() is called once for every
 * injectMembers call, and the static setters write the adapter's package-visible fields directly.
 */
package com.valririx.androida.ui.favourite.adapter;

import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWishListAdapter_MembersInjector implements MembersInjector<MyWishListAdapter> {
  private final Provider<FavouriteContract.ItemPresenter> itemPresenterProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<DisplayImageOptions> optionsProvider;

  /**
   * Keeps the providers only; their values are fetched on each injection, not here.
   */
  public MyWishListAdapter_MembersInjector(
      Provider<FavouriteContract.ItemPresenter> itemPresenterProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    this.itemPresenterProvider = itemPresenterProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.optionsProvider = optionsProvider;
  }

  public static MembersInjector<MyWishListAdapter> create(
      Provider<FavouriteContract.ItemPresenter> itemPresenterProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    return new MyWishListAdapter_MembersInjector(
        itemPresenterProvider, userPreferencesProvider, optionsProvider);
  }

  @Override
  public void injectMembers(MyWishListAdapter instance) {
    // These fields must be set before getView runs, because row binding reads options and removal
    // taps call itemPresenter.
    injectItemPresenter(instance, itemPresenterProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectOptions(instance, optionsProvider.get());
  }

  public static void injectItemPresenter(
      MyWishListAdapter instance, FavouriteContract.ItemPresenter itemPresenter) {
    instance.itemPresenter = itemPresenter;
  }

  public static void injectUserPreferences(
      MyWishListAdapter instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * Stores the options as given, including null, with no check.
   */
  public static void injectOptions(MyWishListAdapter instance, DisplayImageOptions options) {
    instance.options = options;
  }
}
