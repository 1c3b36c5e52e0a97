/*
 * Sets eight dependency fields on an already-built ProductDetailPresenterImpl: context, analytics,
 * the GtmCheckUnverifiedUserConfig, the cart database helper, the ZenvotoPredictManager, user
 * preferences, and the product and favourite models. Each dependency arrives as a Provider held in
 * a final field. injectMembers asks every provider for one value and hands it to a static setter
 * that writes the presenter field directly. Because the setters assign the presenter's fields from
 * outside the class, those fields must stay reachable from this package.
 */
package com.valririx.androida.ui.productdetail;

import android.content.Context;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.zenvoto.predict.ZenvotoPredictManager;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.favourite.FavouriteContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailPresenterImpl_MembersInjector
    implements MembersInjector<ProductDetailPresenterImpl> {
  /**
   * All eight providers are fixed at construction and never replaced, so one injector always draws
   * from the same sources.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<CartDbHelper> cartDbHelperProvider;

  private final Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProductDetailContract.Model> productModelProvider;

  private final Provider<FavouriteContract.Model> favouriteModelProvider;

  /**
   * Stores the providers without calling any of them, so building an injector only holds
   * references.
   */
  public ProductDetailPresenterImpl_MembersInjector(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<CartDbHelper> cartDbHelperProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProductDetailContract.Model> productModelProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider) {
    this.contextProvider = contextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.cartDbHelperProvider = cartDbHelperProvider;
    this.zenvotoPredictManagerProvider = zenvotoPredictManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.productModelProvider = productModelProvider;
    this.favouriteModelProvider = favouriteModelProvider;
  }

  public static MembersInjector<ProductDetailPresenterImpl> create(
      Provider<Context> contextProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<CartDbHelper> cartDbHelperProvider,
      Provider<ZenvotoPredictManager> zenvotoPredictManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProductDetailContract.Model> productModelProvider,
      Provider<FavouriteContract.Model> favouriteModelProvider) {
    // Passes its arguments straight through in the same positional order the constructor expects.
    return new ProductDetailPresenterImpl_MembersInjector(contextProvider, analyticsManagerProvider,
        gtmCheckUnverifiedUserConfigProvider, cartDbHelperProvider, zenvotoPredictManagerProvider,
        userPreferencesProvider, productModelProvider, favouriteModelProvider);
  }

  @Override
  public void injectMembers(ProductDetailPresenterImpl instance) {
    // Providers are read one at a time in this fixed order. If a get() throws, the fields already
    // written stay set and the remaining ones keep their previous values.
    injectContext(instance, contextProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    injectCartDbHelper(instance, cartDbHelperProvider.get());
    injectZenvotoPredictManager(instance, zenvotoPredictManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    // The value is typed only as ProductDetailContract.Model, so whatever implementation that
    // provider supplies is stored here.
    injectProductModel(instance, productModelProvider.get());
    injectFavouriteModel(instance, favouriteModelProvider.get());
  }

  /**
   * Like every setter below, this assigns the given value as is, null included, and replaces
   * whatever the field held before.
   */
  public static void injectContext(ProductDetailPresenterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectAnalyticsManager(ProductDetailPresenterImpl instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectGtmCheckUnverifiedUserConfig(ProductDetailPresenterImpl instance,
      GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig) {
    instance.gtmCheckUnverifiedUserConfig = gtmCheckUnverifiedUserConfig;
  }

  public static void injectCartDbHelper(ProductDetailPresenterImpl instance,
      CartDbHelper cartDbHelper) {
    instance.cartDbHelper = cartDbHelper;
  }

  public static void injectZenvotoPredictManager(ProductDetailPresenterImpl instance,
      ZenvotoPredictManager zenvotoPredictManager) {
    instance.zenvotoPredictManager = zenvotoPredictManager;
  }

  public static void injectUserPreferences(ProductDetailPresenterImpl instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectProductModel(ProductDetailPresenterImpl instance,
      ProductDetailContract.Model productModel) {
    instance.productModel = productModel;
  }

  public static void injectFavouriteModel(ProductDetailPresenterImpl instance,
      FavouriteContract.Model favouriteModel) {
    // This is the last field that injectMembers writes. Once it returns normally, all eight fields
    // hold values taken from the providers.
    instance.favouriteModel = favouriteModel;
  }
}
