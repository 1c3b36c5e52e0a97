/*
 * Dagger factory for OffersProductListContract.Presenter. It holds the DependencyModule it was
 * created with and delegates to offersProductListPresenter whenever get() is called, enforcing
 * that the result is not null.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.offersproductlist.OffersProductListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_OffersProductListPresenterFactory
		implements Factory<OffersProductListContract.Presenter> {
  private final DependencyModule module;

  public DependencyModule_OffersProductListPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public OffersProductListContract.Presenter get() {
    // Each call runs the module method, which builds a new presenter; a null result makes
    // checkNotNull throw with this message.
    return Preconditions.checkNotNull(module.offersProductListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_OffersProductListPresenterFactory create(DependencyModule module) {
    return new DependencyModule_OffersProductListPresenterFactory(module);
  }

  /**
   * Proxies {@link DependencyModule#offersProductListPresenter()}. */
  public static OffersProductListContract.Presenter proxyOffersProductListPresenter(DependencyModule instance) {
    // Static counterpart of get() that takes the module as an argument, for callers that have no
    // factory instance.
    return Preconditions.checkNotNull(instance.offersProductListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
