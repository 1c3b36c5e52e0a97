/*
 * Hands out a GoogleApiAvailability obtained from DependencyModule.provideGoogleApiAvailability,
 * which needs no inputs, so the factory stores only the module.
 */
package com.valririx.androida.dependencyinjection;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DependencyModule_ProvideGoogleApiAvailabilityFactory
    implements Factory<GoogleApiAvailability> {
  private final DependencyModule module;

  public DependencyModule_ProvideGoogleApiAvailabilityFactory(DependencyModule module) {
    this.module = module;
  }

  /**
   * The module is asked again on every call, and it decides whether that yields one shared object
   * or a new one. A null result is rejected with a NullPointerException.
   */
  @Override
  public GoogleApiAvailability get() {
    return Preconditions.checkNotNull(
        module.provideGoogleApiAvailability(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideGoogleApiAvailabilityFactory create(DependencyModule module) {
    return new DependencyModule_ProvideGoogleApiAvailabilityFactory(module);
  }

  /** Proxies {@link DependencyModule#provideGoogleApiAvailability()}. */
  public static GoogleApiAvailability proxyProvideGoogleApiAvailability(DependencyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGoogleApiAvailability(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
