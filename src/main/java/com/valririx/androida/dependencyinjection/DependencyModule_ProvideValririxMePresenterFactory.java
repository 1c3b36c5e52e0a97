/*
 * Supplies ValririxMeContract.Presenter objects through
 * DependencyModule.provideValririxMePresenter, which takes no inputs, so only the module is held.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.checkoutstepthree.kongame.ValririxMeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideValririxMePresenterFactory
    implements Factory<ValririxMeContract.Presenter> {
  private final DependencyModule module;

  public DependencyModule_ProvideValririxMePresenterFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Every call goes back to the module, so any reuse of one presenter must come from there. A null
   * presenter is turned into a NullPointerException.
   */
  @Override
  public ValririxMeContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideValririxMePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideValririxMePresenterFactory create(DependencyModule module) {
    return new DependencyModule_ProvideValririxMePresenterFactory(module);
  }

  /** Proxies {@link DependencyModule#provideValririxMePresenter()}. */
  public static ValririxMeContract.Presenter proxyProvideValririxMePresenter(DependencyModule instance) {
    // Direct call with the same null check, for code that has a module instance but no factory.
    return Preconditions.checkNotNull(
        instance.provideValririxMePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
