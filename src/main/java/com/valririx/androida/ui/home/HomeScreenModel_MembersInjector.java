/*
 * Dagger members injector for HomeScreenModel, holding one provider per injected field.
 * injectMembers pulls a value from each of the five providers and writes it with the matching
 * static method. HomeScreenModel_Factory.get() calls those same static methods directly, so both
 * paths fill the fields in the same order: cache helper, product manager, home manager, user
 * preferences, context.
 */
package com.valririx.androida.ui.home;

import android.content.Context;

import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenModel_MembersInjector implements MembersInjector<HomeScreenModel> {
  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<HomeManager> homeManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  public HomeScreenModel_MembersInjector(
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<HomeManager> homeManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    this.homeCacheHelperProvider = homeCacheHelperProvider;
    this.productManagerProvider = productManagerProvider;
    this.homeManagerProvider = homeManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; injectMembers is then called on a
   * model that already exists.
   */
  public static MembersInjector<HomeScreenModel> create(
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<HomeManager> homeManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    return new HomeScreenModel_MembersInjector(
        homeCacheHelperProvider,
        productManagerProvider,
        homeManagerProvider,
        userPreferencesProvider,
        contextProvider);
  }

  @Override
  public void injectMembers(HomeScreenModel instance) {
    // Values are taken from the providers at the moment of injection, one get() per field.
    injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectHomeManager(instance, homeManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectHomeCacheHelper(
      HomeScreenModel instance, HomeCacheHelper homeCacheHelper) {
    // The cache helper set here is read by canRefresh and written by onResponse.
    instance.homeCacheHelper = homeCacheHelper;
  }

  public static void injectProductManager(
      HomeScreenModel instance, ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectHomeManager(HomeScreenModel instance, HomeManager homeManager) {
    // fetchHomeData passes the model itself to the HomeManager set here as its response listener.
    instance.homeManager = homeManager;
  }

  public static void injectUserPreferences(
      HomeScreenModel instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectContext(HomeScreenModel instance, Context context) {
    // requestFeaturedProductData uses the Context set here to read the device id.
    instance.context = context;
  }
}
