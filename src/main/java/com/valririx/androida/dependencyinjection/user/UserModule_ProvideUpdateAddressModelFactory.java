/*
 * Creates the update-address model from an AddressManager and a ShippingAddressDBHelper via
 * UserModule. The model type it returns is the one UserModule_ProvideUpdateAddressPresenterFactory
 * takes, and that factory's presenter type is in turn an input of the customer delivery-address
 * presenter factory.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.local.ShippingAddressDBHelper;
import com.valririx.androida.ui.address.AddressManager;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUpdateAddressModelFactory implements Factory<UpdateAddressContract.Model> {
  private final UserModule module;

  private final Provider<AddressManager> addressManagerProvider;

  /**
   * Supplies the shipping-address database helper handed to the module together with the address
   * manager.
   */
  private final Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider;

  public UserModule_ProvideUpdateAddressModelFactory(UserModule module,
      Provider<AddressManager> addressManagerProvider,
      Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider) {
    this.module = module;
    this.addressManagerProvider = addressManagerProvider;
    this.shippingAddressDBHelperProvider = shippingAddressDBHelperProvider;
  }

  @Override
  public UpdateAddressContract.Model get() {
    // The manager is fetched before the database helper, following Java's left-to-right argument
    // order. A null model raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUpdateAddressModel(addressManagerProvider.get(), shippingAddressDBHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideUpdateAddressModelFactory create(UserModule module,
      Provider<AddressManager> addressManagerProvider,
      Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider) {
    return new UserModule_ProvideUpdateAddressModelFactory(module, addressManagerProvider, shippingAddressDBHelperProvider);
  }

  /**
   * Same module call with both objects supplied by the caller; no providers are involved.
   */
  public static UpdateAddressContract.Model proxyProvideUpdateAddressModel(UserModule instance,
      AddressManager addressManager, ShippingAddressDBHelper shippingAddressDBHelper) {
    return Preconditions.checkNotNull(
        instance.provideUpdateAddressModel(addressManager, shippingAddressDBHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
