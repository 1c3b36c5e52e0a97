/*
 * Supplies LocationContract.LocationPresenter by fetching a LocationContract.Model from a provider
 * and giving it to DependencyModule.provideLocationPresenter. The proxy method takes a ready model
 * instead and keeps the same null check.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.location.LocationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideLocationPresenterFactory
    implements Factory<LocationContract.LocationPresenter> {
  private final DependencyModule module;

  /**
   * Read once per get call and not stored, so each presenter gets whatever model the provider
   * returns at that moment, which may be a newly built one.
   */
  private final Provider<LocationContract.Model> locationModelProvider;

  public DependencyModule_ProvideLocationPresenterFactory(
      DependencyModule module, Provider<LocationContract.Model> locationModelProvider) {
    this.module = module;
    this.locationModelProvider = locationModelProvider;
  }

  /**
   * A null presenter from the module is rejected here with a NullPointerException rather than
   * handed to the caller.
   */
  @Override
  public LocationContract.LocationPresenter get() {
    return Preconditions.checkNotNull(
        module.provideLocationPresenter(locationModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideLocationPresenterFactory create(
      DependencyModule module, Provider<LocationContract.Model> locationModelProvider) {
    return new DependencyModule_ProvideLocationPresenterFactory(module, locationModelProvider);
  }

  /** Proxies {@link DependencyModule#provideLocationPresenter(Model)}. */
  public static LocationContract.LocationPresenter proxyProvideLocationPresenter(
      DependencyModule instance, LocationContract.Model locationModel) {
    return Preconditions.checkNotNull(
        instance.provideLocationPresenter(locationModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
