/*
 * Supplies CheckoutStepThreeContract.Presenter objects by forwarding to
 * DependencyModule.provideCheckoutStepThreePresenter, with no other dependencies to resolve.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideCheckoutStepThreePresenterFactory
    implements Factory<CheckoutStepThreeContract.Presenter> {
  private final DependencyModule module;

  public DependencyModule_ProvideCheckoutStepThreePresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * The module is dereferenced directly, so it must have been supplied at construction. A null
   * presenter from the module is rejected with a NullPointerException carrying the message below.
   */
  @Override
  public CheckoutStepThreeContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideCheckoutStepThreePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; either way the same module instance is kept for every later get
   * call.
   */
  public static DependencyModule_ProvideCheckoutStepThreePresenterFactory create(DependencyModule module) {
    return new DependencyModule_ProvideCheckoutStepThreePresenterFactory(module);
  }

  /** Proxies {@link DependencyModule#provideCheckoutStepThreePresenter()}. */
  public static CheckoutStepThreeContract.Presenter proxyProvideCheckoutStepThreePresenter(
      DependencyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCheckoutStepThreePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
