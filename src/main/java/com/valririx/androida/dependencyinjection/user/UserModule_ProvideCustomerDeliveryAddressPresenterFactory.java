/*
 * Builds the checkout delivery-address presenter by passing three dependencies to UserModule and
 * refusing a null result. Callers either keep an instance and call get(), which pulls the address
 * presenter, the update-address presenter and the delivery-address model from their providers on
 * every call, or use the static proxy method with objects they already hold. The
 * UpdateAddressContract.Presenter it consumes is the type that
 * UserModule_ProvideUpdateAddressPresenterFactory produces.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.address.AddressContract;
import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressContract;
import com.valririx.androida.ui.checkoutsteptwo.customerdeliveryaddress.CustomerDeliveryAddressContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideCustomerDeliveryAddressPresenterFactory implements Factory<CustomerDeliveryAddressContract.Presenter> {
  /**
   * Module whose provideCustomerDeliveryAddressPresenter method does the construction; this
   * factory only gathers its arguments.
   */
  private final UserModule module;

  private final Provider<AddressContract.Presenter> addressPresenterProvider;

  private final Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider;

  private final Provider<CustomerDeliveryAddressContract.Model> customerDeliveryAddressModelProvider;

  public UserModule_ProvideCustomerDeliveryAddressPresenterFactory(UserModule module,
      Provider<AddressContract.Presenter> addressPresenterProvider,
      Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider,
      Provider<CustomerDeliveryAddressContract.Model> customerDeliveryAddressModelProvider) {
    // The providers are stored unchecked, so a null one fails with a NullPointerException only
    // when get() calls it.
    this.module = module;
    this.addressPresenterProvider = addressPresenterProvider;
    this.updateAddressPresenterProvider = updateAddressPresenterProvider;
    this.customerDeliveryAddressModelProvider = customerDeliveryAddressModelProvider;
  }

  @Override
  public CustomerDeliveryAddressContract.Presenter get() {
    // Java evaluates the three get() calls left to right, so the providers are asked in the order
    // address presenter, update-address presenter, model. If the module returns null, checkNotNull
    // throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCustomerDeliveryAddressPresenter(addressPresenterProvider.get(), updateAddressPresenterProvider.get(), customerDeliveryAddressModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideCustomerDeliveryAddressPresenterFactory create(UserModule module,
      Provider<AddressContract.Presenter> addressPresenterProvider,
      Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider,
      Provider<CustomerDeliveryAddressContract.Model> customerDeliveryAddressModelProvider) {
    return new UserModule_ProvideCustomerDeliveryAddressPresenterFactory(module, addressPresenterProvider, updateAddressPresenterProvider, customerDeliveryAddressModelProvider);
  }

  /**
   * Same construction and null check as get(), but with ready-made arguments, so no provider is
   * consulted.
   */
  public static CustomerDeliveryAddressContract.Presenter proxyProvideCustomerDeliveryAddressPresenter(
      UserModule instance, AddressContract.Presenter addressPresenter,
      UpdateAddressContract.Presenter updateAddressPresenter,
      CustomerDeliveryAddressContract.Model customerDeliveryAddressModel) {
    return Preconditions.checkNotNull(
        instance.provideCustomerDeliveryAddressPresenter(addressPresenter, updateAddressPresenter, customerDeliveryAddressModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
