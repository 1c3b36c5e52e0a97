/*
 * Supplies a CartContract.Presenter by calling DependencyModule.provideCartPresenter, which takes
 * no inputs, so the factory holds only the module reference.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.cart.CartContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideCartPresenterFactory
  implements Factory<CartContract.Presenter> {
  private final DependencyModule module;

  public DependencyModule_ProvideCartPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Each call delegates to the module again and returns what it gives. A null from the module
   * becomes a NullPointerException here, and proxyProvideCartPresenter applies the same check for
   * callers that hold a module directly.
   */
  @Override
  public CartContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideCartPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideCartPresenterFactory create(DependencyModule module) {
    return new DependencyModule_ProvideCartPresenterFactory(module);
  }

  /** Proxies {@link DependencyModule#provideCartPresenter()}. */
  public static CartContract.Presenter proxyProvideCartPresenter(DependencyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCartPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
