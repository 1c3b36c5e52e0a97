/*
 * Builds the address Presenter from an AddressManager and the address Model, each taken from its
 * provider at get() time and passed to the user module. Because the Model arrives through a
 * provider, obtaining a presenter also triggers whatever binding supplies AddressContract.Model.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.address.AddressContract;
import com.valririx.androida.ui.address.AddressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideAddressPresenterFactory implements Factory<AddressContract.Presenter> {
  private final UserModule module;

  private final Provider<AddressManager> addressManagerProvider;

  /**
   * Queried once per get(); whether the model is fresh or shared depends on that binding, not on
   * this class.
   */
  private final Provider<AddressContract.Model> addressModelProvider;

  public UserModule_ProvideAddressPresenterFactory(UserModule module, Provider<AddressManager> addressManagerProvider, Provider<AddressContract.Model> addressModelProvider) {
    this.module = module;
    this.addressManagerProvider = addressManagerProvider;
    this.addressModelProvider = addressModelProvider;
  }

  @Override
  public AddressContract.Presenter get() {
    // If the module returns null, this throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAddressPresenter(addressManagerProvider.get(), addressModelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideAddressPresenterFactory create(UserModule module, Provider<AddressManager> addressManagerProvider, Provider<AddressContract.Model> addressModelProvider) {
    return new UserModule_ProvideAddressPresenterFactory(module, addressManagerProvider, addressModelProvider);
  }

  /**
   * Applies the same check as get(), for callers that already hold both dependencies.
   */
  public static AddressContract.Presenter proxyProvideAddressPresenter(UserModule instance, AddressManager addressManager, AddressContract.Model addressModel) {
    return Preconditions.checkNotNull(
        instance.provideAddressPresenter(addressManager, addressModel), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
