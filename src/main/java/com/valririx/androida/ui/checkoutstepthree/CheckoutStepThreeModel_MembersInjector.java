/*
 * Sets the four @Inject fields of a CheckoutStepThreeModel from Dagger providers. injectMembers
 * asks each provider once per call, in field order, and writes the value through a public static
 * setter that can also be used on its own.
 */
package com.valririx.androida.ui.checkoutstepthree;

import com.valririx.androida.data.local.CartDbHelper;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckoutStepThreeModel_MembersInjector implements MembersInjector<CheckoutStepThreeModel> {
  private final Provider<CartContract.Model> cartModelProvider;

  private final Provider<CheckoutManager> checkoutManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<CartDbHelper> cartDbHelperProvider;

  /**
   * Holds the providers only. Values are fetched on every injectMembers call, so injecting two
   * models reads each provider twice.
   */
  public CheckoutStepThreeModel_MembersInjector(
      Provider<CartContract.Model> cartModelProvider,
      Provider<CheckoutManager> checkoutManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CartDbHelper> cartDbHelperProvider) {
    this.cartModelProvider = cartModelProvider;
    this.checkoutManagerProvider = checkoutManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.cartDbHelperProvider = cartDbHelperProvider;
  }

  public static MembersInjector<CheckoutStepThreeModel> create(
      Provider<CartContract.Model> cartModelProvider,
      Provider<CheckoutManager> checkoutManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<CartDbHelper> cartDbHelperProvider) {
    return new CheckoutStepThreeModel_MembersInjector(cartModelProvider, checkoutManagerProvider, userPreferencesProvider, cartDbHelperProvider);
  }

  @Override
  public void injectMembers(CheckoutStepThreeModel instance) {
    // Whether the injected cart model and checkout manager are shared or fresh is decided by the
    // providers, not by this class.
    injectCartModel(instance, cartModelProvider.get());
    injectCheckoutManager(instance, checkoutManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectCartDbHelper(instance, cartDbHelperProvider.get());
  }

  /**
   * Direct field writes with no null check. The model's fields are package-private, so these
   * setters must stay in its package.
   */
  public static void injectCartModel(CheckoutStepThreeModel instance, CartContract.Model cartModel) {
    instance.cartModel = cartModel;
  }

  public static void injectCheckoutManager(CheckoutStepThreeModel instance, CheckoutManager checkoutManager) {
    instance.checkoutManager = checkoutManager;
  }

  public static void injectUserPreferences(CheckoutStepThreeModel instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectCartDbHelper(CheckoutStepThreeModel instance, CartDbHelper cartDbHelper) {
    instance.cartDbHelper = cartDbHelper;
  }
}
