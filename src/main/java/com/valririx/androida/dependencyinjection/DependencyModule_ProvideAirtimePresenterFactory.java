/*
 * Dagger factory that returns DependencyModule.provideAirtimePresenter through Factory.get(). It
 * needs only the module, because that provider takes no parameters.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.airtimerecharge.AirtimeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideAirtimePresenterFactory
		implements Factory<AirtimeContract.Presenter> {
  private final DependencyModule module;

  public DependencyModule_ProvideAirtimePresenterFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public AirtimeContract.Presenter get() {
    // Each call asks the module for a presenter; checkNotNull throws with this message if the
    // module returns null.
    return Preconditions.checkNotNull(module.provideAirtimePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideAirtimePresenterFactory create(DependencyModule module) {
    return new DependencyModule_ProvideAirtimePresenterFactory(module);
  }

  /**
   * Proxies {@link DependencyModule#provideAirtimePresenter()}. */
  public static AirtimeContract.Presenter proxyProvideAirtimePresenter(DependencyModule instance) {
    // Lets a caller holding a DependencyModule get the presenter directly, with the same null
    // check as get().
    return Preconditions.checkNotNull(instance.provideAirtimePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
