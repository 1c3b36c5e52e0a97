/*
 * Supplies the checkout step two presenter from the cart Model, which is pulled from its provider
 * when get() runs and passed to the user module's provide method. The presenter therefore depends
 * on the cart feature's model type. A null result from the module raises NullPointerException with
 * the fixed message.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.ui.checkoutsteptwo.CheckoutStepTwoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideCheckoutStepTwoPresenterFactory implements Factory<CheckoutStepTwoContract.Presenter> {
  private final UserModule module;

  /**
   * Looked up on every get(); nothing here keeps the model between calls.
   */
  private final Provider<CartContract.Model> cartModelProvider;

  public UserModule_ProvideCheckoutStepTwoPresenterFactory(UserModule module, Provider<CartContract.Model> cartModelProvider) {
    this.module = module;
    this.cartModelProvider = cartModelProvider;
  }

  @Override
  public CheckoutStepTwoContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideCheckoutStepTwoPresenter(cartModelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideCheckoutStepTwoPresenterFactory create(UserModule module, Provider<CartContract.Model> cartModelProvider) {
    return new UserModule_ProvideCheckoutStepTwoPresenterFactory(module, cartModelProvider);
  }

  /**
   * Makes the same call with the same check, for callers that already hold a cart model.
   */
  public static CheckoutStepTwoContract.Presenter proxyProvideCheckoutStepTwoPresenter(UserModule instance, CartContract.Model cartModel) {
    return Preconditions.checkNotNull(
        instance.provideCheckoutStepTwoPresenter(cartModel), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
