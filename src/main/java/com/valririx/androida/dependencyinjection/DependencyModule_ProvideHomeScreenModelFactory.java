/*
 * Supplies HomeScreenContract.Model values by delegating to
 * DependencyModule.provideHomeScreenModel, which takes no arguments.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.home.HomeScreenContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideHomeScreenModelFactory
  implements Factory<HomeScreenContract.Model> {
  private final DependencyModule module;

  public DependencyModule_ProvideHomeScreenModelFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * Runs the module method on every call with no caching here; a null model throws
   * NullPointerException with the message below.
   */
  @Override
  public HomeScreenContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideHomeScreenModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideHomeScreenModelFactory create(DependencyModule module) {
    return new DependencyModule_ProvideHomeScreenModelFactory(module);
  }

  /** Proxies {@link DependencyModule#provideHomeScreenModel()}. */
  public static HomeScreenContract.Model proxyProvideHomeScreenModel(DependencyModule instance) {
    // Same delegation and null check for code that holds a module instance directly, without
    // building a factory.
    return Preconditions.checkNotNull(
        instance.provideHomeScreenModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
