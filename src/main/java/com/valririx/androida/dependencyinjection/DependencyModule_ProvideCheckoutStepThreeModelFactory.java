/*
 * Wraps DependencyModule.provideCheckoutStepThreeModel as a provider of
 * CheckoutStepThreeContract.Model. The instance path is get, and
 * proxyProvideCheckoutStepThreeModel is a direct static path with the same check.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.checkoutstepthree.CheckoutStepThreeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideCheckoutStepThreeModelFactory
    implements Factory<CheckoutStepThreeContract.Model> {
  private final DependencyModule module;

  public DependencyModule_ProvideCheckoutStepThreeModelFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * No caching happens in this class, so each call runs the module method anew. Any reuse of one
   * model instance must come from the module or from a wrapper around this factory, and a null
   * result raises NullPointerException.
   */
  @Override
  public CheckoutStepThreeContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideCheckoutStepThreeModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideCheckoutStepThreeModelFactory create(DependencyModule module) {
    return new DependencyModule_ProvideCheckoutStepThreeModelFactory(module);
  }

  /** Proxies {@link DependencyModule#provideCheckoutStepThreeModel()}. */
  public static CheckoutStepThreeContract.Model proxyProvideCheckoutStepThreeModel(
      DependencyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCheckoutStepThreeModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
