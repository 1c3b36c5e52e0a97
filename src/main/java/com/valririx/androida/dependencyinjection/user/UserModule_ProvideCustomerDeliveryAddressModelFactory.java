/*
 * Builds the customer delivery address Model from a CheckoutManager and UserPreferences, pulled
 * from providers at get() time and passed to the user module. The CheckoutManager type comes from
 * the checkout step three package, so this step two model is tied to that later step's manager.
 * Each get() repeats both lookups and the module call and keeps no result; a null model becomes a
 * NullPointerException.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.checkoutstepthree.CheckoutManager;
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideCustomerDeliveryAddressModelFactory implements Factory<CustomerDeliveryAddressContract.Model> {
  private final UserModule module;

  /**
   * Resolved only inside get(), so no CheckoutManager is requested while the factory is merely
   * being wired.
   */
  private final Provider<CheckoutManager> checkoutManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UserModule_ProvideCustomerDeliveryAddressModelFactory(UserModule module, Provider<CheckoutManager> checkoutManagerProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.checkoutManagerProvider = checkoutManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public CustomerDeliveryAddressContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideCustomerDeliveryAddressModel(checkoutManagerProvider.get(), userPreferencesProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideCustomerDeliveryAddressModelFactory create(UserModule module, Provider<CheckoutManager> checkoutManagerProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new UserModule_ProvideCustomerDeliveryAddressModelFactory(module, checkoutManagerProvider, userPreferencesProvider);
  }

  /**
   * Takes both dependencies directly and applies the same non-null rule.
   */
  public static CustomerDeliveryAddressContract.Model proxyProvideCustomerDeliveryAddressModel(UserModule instance, CheckoutManager checkoutManager, UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideCustomerDeliveryAddressModel(checkoutManager, userPreferences), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
