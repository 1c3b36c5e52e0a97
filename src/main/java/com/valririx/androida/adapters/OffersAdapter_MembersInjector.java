/*
 * Fills the four injected fields of an OffersAdapter from Dagger providers. injectMembers asks
 * each provider for one value per call and writes it straight into the adapter's package-visible
 * fields, in this order: item presenter, favourites model, image options, preferences. Each static
 * helper sets one field and can be used on its own.
 */
package com.valririx.androida.adapters;

import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OffersAdapter_MembersInjector implements MembersInjector<OffersAdapter> {
  private final Provider<FavouriteContract.ItemPresenter> itemPresenterProvider;

  private final Provider<FavouriteContract.Model> favouriteModelProvider;

  private final Provider<DisplayImageOptions> mOptionsProvider;

  private final Provider<UserPreferences> prefsProvider;

  public OffersAdapter_MembersInjector(
      Provider<FavouriteContract.ItemPresenter> itemPresenterProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<DisplayImageOptions> mOptionsProvider,
      Provider<UserPreferences> prefsProvider) {
    this.itemPresenterProvider = itemPresenterProvider;
    this.favouriteModelProvider = favouriteModelProvider;
    this.mOptionsProvider = mOptionsProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Builds the injector from the four providers and only stores them, so no value is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<OffersAdapter> create(
      Provider<FavouriteContract.ItemPresenter> itemPresenterProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<DisplayImageOptions> mOptionsProvider,
      Provider<UserPreferences> prefsProvider) {
    return new OffersAdapter_MembersInjector(
        itemPresenterProvider, favouriteModelProvider, mOptionsProvider, prefsProvider);
  }

  /**
   * Each call gets values from the providers anew, so whether two adapters share an instance
   * depends on each provider's scope.
   */
  @Override
  public void injectMembers(OffersAdapter instance) {
    injectItemPresenter(instance, itemPresenterProvider.get());
    injectFavouriteModel(instance, favouriteModelProvider.get());
    injectMOptions(instance, mOptionsProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }

  /**
   * Direct field writes, which work because the target fields are not private and this class is in
   * the adapter's package.
   */
  public static void injectItemPresenter(
      OffersAdapter instance, FavouriteContract.ItemPresenter itemPresenter) {
    instance.itemPresenter = itemPresenter;
  }

  public static void injectFavouriteModel(
      OffersAdapter instance, FavouriteContract.Model favouriteModel) {
    instance.favouriteModel = favouriteModel;
  }

  public static void injectMOptions(
      OffersAdapter instance, DisplayImageOptions mOptions) {
    instance.mOptions = mOptions;
  }

  public static void injectPrefs(
      OffersAdapter instance, UserPreferences prefs) {
    instance.prefs = prefs;
  }
}
