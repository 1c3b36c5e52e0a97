/*
 * Dagger factory that exposes AppModule.providePackageManager through Factory.get(), so consumers
 * get the app's PackageManager from the graph.
 */
package com.valririx.androida.dependencyinjection;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final AppModule module;

  public AppModule_ProvidePackageManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PackageManager get() {
    // Asks the module on every call; a null PackageManager makes checkNotNull throw instead of
    // passing null on to an injection site.
    return Preconditions.checkNotNull(module.providePackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePackageManagerFactory create(AppModule module) {
    return new AppModule_ProvidePackageManagerFactory(module);
  }

  /**
   * Proxies {@link AppModule#providePackageManager()}. */
  public static PackageManager proxyProvidePackageManager(AppModule instance) {
    // Same lookup and null check as get(), but for a module instance the caller passes in.
    return Preconditions.checkNotNull(instance.providePackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
