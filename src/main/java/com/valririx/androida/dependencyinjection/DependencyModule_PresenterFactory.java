/*
 * Dagger factory that supplies ProductDetailContract.ProductDetailPresenter by calling
 * DependencyModule.presenter. It is named after that method, not after the type it returns.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.productdetail.ProductDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_PresenterFactory
		implements Factory<ProductDetailContract.ProductDetailPresenter> {
  private final DependencyModule module;

  public DependencyModule_PresenterFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public ProductDetailContract.ProductDetailPresenter get() {
    // It delegates to module.presenter() on each call; checkNotNull throws if the module ever
    // returns null.
    return Preconditions.checkNotNull(module.presenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_PresenterFactory create(DependencyModule module) {
    return new DependencyModule_PresenterFactory(module);
  }

  /**
   * Proxies {@link DependencyModule#presenter()}. */
  public static ProductDetailContract.ProductDetailPresenter proxyPresenter(DependencyModule instance) {
    // Same delegation and null check, for a module instance passed in by the caller.
    return Preconditions.checkNotNull(instance.presenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
