/*
 * Sets the three @Inject fields of CategoryProductListAdapter from providers. injectMembers pulls
 * one value from each provider per call, in this order: favourite model, analytics manager, image
 * options. It assigns them through static helpers that write the fields directly, which works
 * because the class is in the same package and the fields are package-private.
 */
package com.valririx.androida.adapters;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryProductListAdapter_MembersInjector implements MembersInjector<CategoryProductListAdapter> {
  private final Provider<FavouriteContract.Model> favouriteModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<DisplayImageOptions> optionsProvider;

  public CategoryProductListAdapter_MembersInjector(
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    this.favouriteModelProvider = favouriteModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.optionsProvider = optionsProvider;
  }

  public static MembersInjector<CategoryProductListAdapter> create(
      Provider<FavouriteContract.Model> favouriteModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<DisplayImageOptions> optionsProvider) {
    return new CategoryProductListAdapter_MembersInjector(
        favouriteModelProvider, analyticsManagerProvider, optionsProvider);
  }

  /**
   * Each call asks every provider again, so whether adapters share one instance depends on how
   * each provider is scoped.
   */
  @Override
  public void injectMembers(CategoryProductListAdapter instance) {
    injectFavouriteModel(instance, favouriteModelProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectOptions(instance, optionsProvider.get());
  }

  /**
   * The static setters let a caller set one field directly without going through a provider.
   */
  public static void injectFavouriteModel(
      CategoryProductListAdapter instance, FavouriteContract.Model favouriteModel) {
    instance.favouriteModel = favouriteModel;
  }

  public static void injectAnalyticsManager(
      CategoryProductListAdapter instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectOptions(
      CategoryProductListAdapter instance, DisplayImageOptions options) {
    instance.options = options;
  }
}
