/*
 * Supplies the address Model for the user graph by pulling an AddressManager, a
 * ShippingAddressDBHelper and UserPreferences from providers and handing them to the user module's
 * provide method. The providers are consulted only when get() runs, so building this factory does
 * no work beyond storing references. get() and the static proxy share the same null rule: a null
 * model from the module throws NullPointerException with the fixed message.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.local.ShippingAddressDBHelper;
import com.valririx.androida.ui.address.AddressContract;
import com.valririx.androida.ui.address.AddressManager;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideAddressModelFactory implements Factory<AddressContract.Model> {
  private final UserModule module;

  /**
   * The same AddressManager type also feeds the address presenter factory, so the presenter and
   * the model can share one manager if that binding is scoped.
   */
  private final Provider<AddressManager> addressManagerProvider;

  private final Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UserModule_ProvideAddressModelFactory(UserModule module, Provider<AddressManager> addressManagerProvider, Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.addressManagerProvider = addressManagerProvider;
    this.shippingAddressDBHelperProvider = shippingAddressDBHelperProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public AddressContract.Model get() {
    // Dependencies are resolved in argument order: manager, then database helper, then
    // preferences.
    return Preconditions.checkNotNull(
        module.provideAddressModel(addressManagerProvider.get(), shippingAddressDBHelperProvider.get(), userPreferencesProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideAddressModelFactory create(UserModule module, Provider<AddressManager> addressManagerProvider, Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new UserModule_ProvideAddressModelFactory(module, addressManagerProvider, shippingAddressDBHelperProvider, userPreferencesProvider);
  }

  public static AddressContract.Model proxyProvideAddressModel(UserModule instance, AddressManager addressManager, ShippingAddressDBHelper shippingAddressDBHelper, UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.provideAddressModel(addressManager, shippingAddressDBHelper, userPreferences), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
