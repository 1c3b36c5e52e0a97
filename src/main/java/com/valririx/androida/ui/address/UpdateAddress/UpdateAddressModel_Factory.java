/*
 * Builds an UpdateAddressModel on each call to get. It asks the AddressManager provider and the
 * ShippingAddressDBHelper provider for their values and passes them to the constructor in that
 * order. create only wraps the two providers in a new factory.
 */
package com.valririx.androida.ui.address.UpdateAddress;

import com.valririx.androida.data.local.ShippingAddressDBHelper;
import com.valririx.androida.ui.address.AddressManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAddressModel_Factory implements Factory<UpdateAddressModel> {
  private final Provider<AddressManager> addressManagerProvider;

  private final Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider;

  public UpdateAddressModel_Factory(Provider<AddressManager> addressManagerProvider, Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider) {  
    this.addressManagerProvider = addressManagerProvider;
    this.shippingAddressDBHelperProvider = shippingAddressDBHelperProvider;
  }

  @Override
  public UpdateAddressModel get() {  
    // A new model is built on every call, while whether the two dependencies are shared depends on
    // what the providers return.
    return new UpdateAddressModel(addressManagerProvider.get(), shippingAddressDBHelperProvider.get());
  }

  public static UpdateAddressModel_Factory create(Provider<AddressManager> addressManagerProvider, Provider<ShippingAddressDBHelper> shippingAddressDBHelperProvider) {  
    return new UpdateAddressModel_Factory(addressManagerProvider, shippingAddressDBHelperProvider);
  }
}
