/*
 * Wraps a pickup-location model in its presenter through
 * UserModule.providePickupLocationPresenter. The model is obtained either through get() or passed
 * straight to the static proxy.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidePickupLocationPresenterFactory implements Factory<PickupLocationContract.Presenter> {
  private final UserModule module;

  private final Provider<PickupLocationContract.Model> pickupLocationModelProvider;

  public UserModule_ProvidePickupLocationPresenterFactory(UserModule module,
      Provider<PickupLocationContract.Model> pickupLocationModelProvider) {
    this.module = module;
    this.pickupLocationModelProvider = pickupLocationModelProvider;
  }

  @Override
  public PickupLocationContract.Presenter get() {
    // The model is requested from its provider on every get(). A null presenter from the module
    // raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePickupLocationPresenter(pickupLocationModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvidePickupLocationPresenterFactory create(UserModule module,
      Provider<PickupLocationContract.Model> pickupLocationModelProvider) {
    return new UserModule_ProvidePickupLocationPresenterFactory(module, pickupLocationModelProvider);
  }

  /**
   * For callers that already hold a model; the same non-null rule applies.
   */
  public static PickupLocationContract.Presenter proxyProvidePickupLocationPresenter(
      UserModule instance, PickupLocationContract.Model pickupLocationModel) {
    return Preconditions.checkNotNull(
        instance.providePickupLocationPresenter(pickupLocationModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
