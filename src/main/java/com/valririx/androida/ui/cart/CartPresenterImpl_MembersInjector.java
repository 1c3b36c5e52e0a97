/*
 * Fills the package-visible fields of an already constructed CartPresenterImpl with values taken
 * from nine providers. The providers are stored once, through the constructor or the static create
 * method. Each injectMembers call then asks every provider for a value and hands it to a matching
 * static setter. Other code can also call those setters to set a single field directly. The user
 * preferences provider is read twice, feeding two separate fields on the presenter.
 */
package com.valririx.androida.ui.cart;

import android.content.Context;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.gtm.GtmCartConfig;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserBuyNowConfig;
import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so it does field injection only: the presenter must be
 * created elsewhere and passed in before its injected fields are used.
 */
public final class CartPresenterImpl_MembersInjector implements MembersInjector<CartPresenterImpl> {
  /**
   * Providers are held rather than values, so each injectMembers call gets its values at that
   * moment, either new objects or shared ones, depending on how the provider is bound.
   */
  private final Provider<CartManager> managerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Read by injectMembers for both the preferences field and the userPreferences field.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<GtmCartConfig> gtmConfigProvider;

  private final Provider<CartDbHelper> cartDbHelperProvider;

  private final Provider<GtmCheckUnverifiedUserBuyNowConfig> gtmCheckUnverifiedBuyNowConfigProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<CartContract.Model> cartModelProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the nine providers without calling any of them; nothing is resolved until injectMembers
   * runs.
   */
  public CartPresenterImpl_MembersInjector(
      Provider<CartManager> managerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCartConfig> gtmConfigProvider,
      Provider<CartDbHelper> cartDbHelperProvider,
      Provider<GtmCheckUnverifiedUserBuyNowConfig> gtmCheckUnverifiedBuyNowConfigProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<CartContract.Model> cartModelProvider,
      Provider<Context> contextProvider) {
    this.managerProvider = managerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.gtmConfigProvider = gtmConfigProvider;
    this.cartDbHelperProvider = cartDbHelperProvider;
    this.gtmCheckUnverifiedBuyNowConfigProvider = gtmCheckUnverifiedBuyNowConfigProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.cartModelProvider = cartModelProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Delegates straight to the constructor and returns the injector as the MembersInjector
   * interface type, with the parameters in the same order.
   */
  public static MembersInjector<CartPresenterImpl> create(
      Provider<CartManager> managerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<GtmCartConfig> gtmConfigProvider,
      Provider<CartDbHelper> cartDbHelperProvider,
      Provider<GtmCheckUnverifiedUserBuyNowConfig> gtmCheckUnverifiedBuyNowConfigProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<CartContract.Model> cartModelProvider,
      Provider<Context> contextProvider) {
    return new CartPresenterImpl_MembersInjector(managerProvider, analyticsManagerProvider, userPreferencesProvider, gtmConfigProvider, cartDbHelperProvider, gtmCheckUnverifiedBuyNowConfigProvider, gtmCheckUnverifiedUserConfigProvider, cartModelProvider, contextProvider);
  }

  @Override
  public void injectMembers(CartPresenterImpl instance) {
    // Each line calls get on one provider and assigns the result; no setter reads another field,
    // so the order only decides which provider is asked first.
    injectManager(instance, managerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectPreferences(instance, userPreferencesProvider.get());
    injectGtmConfig(instance, gtmConfigProvider.get());
    injectCartDbHelper(instance, cartDbHelperProvider.get());
    injectGtmCheckUnverifiedBuyNowConfig(instance, gtmCheckUnverifiedBuyNowConfigProvider.get());
    injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    injectCartModel(instance, cartModelProvider.get());
    injectContext(instance, contextProvider.get());
    // Calls the user preferences provider a second time; whether both fields end up holding the
    // same object depends on the provider's binding, not on this class.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Each static inject method writes one field directly, which needs that field to be visible from
   * this package; the value is stored as given, null included.
   */
  public static void injectManager(CartPresenterImpl instance, CartManager manager) {
    instance.manager = manager;
  }

  public static void injectAnalyticsManager(CartPresenterImpl instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectPreferences(CartPresenterImpl instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectGtmConfig(CartPresenterImpl instance, GtmCartConfig gtmConfig) {
    instance.gtmConfig = gtmConfig;
  }

  public static void injectCartDbHelper(CartPresenterImpl instance, CartDbHelper cartDbHelper) {
    instance.cartDbHelper = cartDbHelper;
  }

  public static void injectGtmCheckUnverifiedBuyNowConfig(CartPresenterImpl instance,
      GtmCheckUnverifiedUserBuyNowConfig gtmCheckUnverifiedBuyNowConfig) {
    instance.gtmCheckUnverifiedBuyNowConfig = gtmCheckUnverifiedBuyNowConfig;
  }

  public static void injectGtmCheckUnverifiedUserConfig(CartPresenterImpl instance,
      GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig) {
    instance.gtmCheckUnverifiedUserConfig = gtmCheckUnverifiedUserConfig;
  }

  public static void injectCartModel(CartPresenterImpl instance, CartContract.Model cartModel) {
    instance.cartModel = cartModel;
  }

  /**
   * The context field receives whatever Context the provider supplies; which kind of context that
   * is depends on the binding.
   */
  public static void injectContext(CartPresenterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectUserPreferences(CartPresenterImpl instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
