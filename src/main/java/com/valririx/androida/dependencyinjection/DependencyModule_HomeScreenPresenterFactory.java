/*
 * Dagger factory that returns DependencyModule.homeScreenPresenter through Factory.get(),
 * rejecting a null presenter. The static create and proxy methods let the component build the
 * factory or call the module directly.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.home.HomeScreenContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_HomeScreenPresenterFactory implements Factory<HomeScreenContract.Presenter> {
  private final DependencyModule module;

  public DependencyModule_HomeScreenPresenterFactory(DependencyModule module) {
    this.module = module;
  }

  @Override
  public HomeScreenContract.Presenter get() {
    // Each call invokes the module method again, so this factory alone returns a new presenter
    // every time. checkNotNull throws with the message if the result is null.
    return Preconditions.checkNotNull(module.homeScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_HomeScreenPresenterFactory create(DependencyModule module) {
    return new DependencyModule_HomeScreenPresenterFactory(module);
  }

  /**
   * Proxies {@link DependencyModule#homeScreenPresenter()}. */
  public static HomeScreenContract.Presenter proxyHomeScreenPresenter(DependencyModule instance) {
    // Used when the caller already holds the module and needs no Factory object; it applies the
    // same null check as get().
    return Preconditions.checkNotNull(instance.homeScreenPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
