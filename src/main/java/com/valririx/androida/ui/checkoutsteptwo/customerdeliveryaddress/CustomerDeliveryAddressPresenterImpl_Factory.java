/*
 * Builds a CustomerDeliveryAddressPresenterImpl from an address presenter, an update-address
 * presenter and a delivery-address model, each taken from its own provider. Nothing is cached
 * here: every get call creates a new presenter and pulls fresh dependencies, so any sharing comes
 * from how the providers are bound. create only wraps the three providers, so the factory can be
 * built once and get called whenever a presenter is needed.
 */
package com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress;

import com.valririx.androida.ui.address.AddressContract;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomerDeliveryAddressPresenterImpl_Factory implements Factory<CustomerDeliveryAddressPresenterImpl> {
  private final Provider<AddressContract.Presenter> addressPresenterProvider;

  private final Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider;

  /**
   * Typed to the model contract rather than to CustomerDeliveryAddressModel, so whichever
   * implementation is bound to that contract is the one passed in.
   */
  private final Provider<CustomerDeliveryAddressContract.Model> customerDeliveryAddressModelProvider;

  public CustomerDeliveryAddressPresenterImpl_Factory(
      Provider<AddressContract.Presenter> addressPresenterProvider,
      Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider,
      Provider<CustomerDeliveryAddressContract.Model> customerDeliveryAddressModelProvider) {
    this.addressPresenterProvider = addressPresenterProvider;
    this.updateAddressPresenterProvider = updateAddressPresenterProvider;
    this.customerDeliveryAddressModelProvider = customerDeliveryAddressModelProvider;
  }

  @Override
  public CustomerDeliveryAddressPresenterImpl get() {
    return new CustomerDeliveryAddressPresenterImpl(addressPresenterProvider.get(), updateAddressPresenterProvider.get(), customerDeliveryAddressModelProvider.get());
  }

  public static CustomerDeliveryAddressPresenterImpl_Factory create(
      Provider<AddressContract.Presenter> addressPresenterProvider,
      Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider,
      Provider<CustomerDeliveryAddressContract.Model> customerDeliveryAddressModelProvider) {
    return new CustomerDeliveryAddressPresenterImpl_Factory(addressPresenterProvider, updateAddressPresenterProvider, customerDeliveryAddressModelProvider);
  }
}
