/*
 * Dagger factory for AirtimeContract.Model. It keeps the module and a Provider of AirtimeManager,
 * and on each get() it fetches a manager from that provider and passes it to provideAirtimeModel.
 * Holding a Provider instead of a manager means the manager is resolved only when a model is
 * actually requested.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.airtimerecharge.AirtimeContract;
import com.valririx.androida.ui.airtimerecharge.AirtimeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideAirtimeModelFactory implements Factory<AirtimeContract.Model> {
  private final DependencyModule module;
  /**
   * Queried on every get() call; whether that returns one shared manager or a new one depends on
   * how the provider itself is scoped.
   */
  private final Provider<AirtimeManager> airtimeManagerProvider;

  public DependencyModule_ProvideAirtimeModelFactory(
      DependencyModule module, Provider<AirtimeManager> airtimeManagerProvider) {
    this.module = module;
    this.airtimeManagerProvider = airtimeManagerProvider;
  }

  @Override
  public AirtimeContract.Model get() {
    // The provider is called before the module method, so a failure while building the manager
    // surfaces here before any model exists.
    return Preconditions.checkNotNull(
        module.provideAirtimeModel(airtimeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideAirtimeModelFactory create(
      DependencyModule module, Provider<AirtimeManager> airtimeManagerProvider) {
    // Stores the module and provider as given; nothing is resolved until get() runs.
    return new DependencyModule_ProvideAirtimeModelFactory(module, airtimeManagerProvider);
  }

  /**
   * Proxies {@link DependencyModule#provideAirtimeModel(AirtimeManager)}. */
  public static AirtimeContract.Model proxyProvideAirtimeModel(
      DependencyModule instance, AirtimeManager airtimeManager) {
    // The caller supplies an AirtimeManager that is already resolved, so no provider is involved;
    // the null check is the same as in get().
    return Preconditions.checkNotNull(
        instance.provideAirtimeModel(airtimeManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
