/*
 * Dagger factory for HomeScreenModel built from five providers. get() creates the model through
 * newHomeScreenModel, then sets each injected field through HomeScreenModel_MembersInjector in the
 * order cache helper, product manager, home manager, user preferences, context.
 */
package com.valririx.androida.ui.home;

import android.content.Context;

import com.valririx.androida.data.local.HomeCacheHelper;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenModel_Factory implements Factory<HomeScreenModel> {
  private final Provider<HomeCacheHelper> homeCacheHelperProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<HomeManager> homeManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  public HomeScreenModel_Factory(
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

  @Override
  public HomeScreenModel get() {
    // The constructor has already injected through App's component, so these calls overwrite those
    // fields with values from this factory's providers.
    HomeScreenModel instance = newHomeScreenModel();
    HomeScreenModel_MembersInjector.injectHomeCacheHelper(instance, homeCacheHelperProvider.get());
    HomeScreenModel_MembersInjector.injectProductManager(instance, productManagerProvider.get());
    HomeScreenModel_MembersInjector.injectHomeManager(instance, homeManagerProvider.get());
    HomeScreenModel_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    HomeScreenModel_MembersInjector.injectContext(instance, contextProvider.get());
    // Each call yields a separate model, so a refresh flag or listener set on one is not seen by
    // another.
    return instance;
  }

  public static HomeScreenModel_Factory create(
      Provider<HomeCacheHelper> homeCacheHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<HomeManager> homeManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    return new HomeScreenModel_Factory(
        homeCacheHelperProvider,
        productManagerProvider,
        homeManagerProvider,
        userPreferencesProvider,
        contextProvider);
  }

  /**
   * Bare construction step, kept apart from the field writes in get().
   */
  public static HomeScreenModel newHomeScreenModel() {
    return new HomeScreenModel();
  }
}
