/*
 * Builds a CustomerDeliveryAddressModel from a checkout manager and user preferences when Dagger
 * asks for a model. Each get call constructs a new model and asks both providers for values at
 * that moment. Two models therefore share managers only when the providers return the same
 * instances.
 */
package com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress;

import com.valririx.androida.ui.checkoutstepthree.CheckoutManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerDeliveryAddressModel_Factory implements Factory<CustomerDeliveryAddressModel> {
  private final Provider<CheckoutManager> checkoutManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public CustomerDeliveryAddressModel_Factory(Provider<CheckoutManager> checkoutManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.checkoutManagerProvider = checkoutManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public CustomerDeliveryAddressModel get() {
    // The argument order must match the model's constructor: checkout manager first, preferences
    // second.
    return new CustomerDeliveryAddressModel(checkoutManagerProvider.get(), userPreferencesProvider.get());
  }

  public static CustomerDeliveryAddressModel_Factory create(
      Provider<CheckoutManager> checkoutManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new CustomerDeliveryAddressModel_Factory(checkoutManagerProvider, userPreferencesProvider);
  }
}
