/*
 * Builds a LocationContract.Model from a request for government areas, a request for states and
 * the user's preferences, and passes them to DependencyModule.provideLocationModel. All three are
 * taken from providers only when get runs. The location-presenter factory asks its provider for
 * this same model type, so this factory can feed that one. Callers with ready objects can use
 * proxyProvideLocationModel instead.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.data.remote.request.location.GovtAreasRequest;
import com.valririx.androida.data.remote.request.location.StatesRequest;
import com.valririx.androida.ui.location.LocationContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideLocationModelFactory
    implements Factory<LocationContract.Model> {
  private final DependencyModule module;

  private final Provider<GovtAreasRequest> govtAreasRequestProvider;

  private final Provider<StatesRequest> statesRequestProvider;

  /**
   * UserPreferences is also a dependency of the favourite presenter; whether the two share one
   * instance depends on how this provider is bound.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  public DependencyModule_ProvideLocationModelFactory(
      DependencyModule module,
      Provider<GovtAreasRequest> govtAreasRequestProvider,
      Provider<StatesRequest> statesRequestProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.govtAreasRequestProvider = govtAreasRequestProvider;
    this.statesRequestProvider = statesRequestProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Providers are called in the order areas, states, preferences, and an exception from any of
   * them stops the rest. A null model becomes a NullPointerException.
   */
  @Override
  public LocationContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideLocationModel(
            govtAreasRequestProvider.get(),
            statesRequestProvider.get(),
            userPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideLocationModelFactory create(
      DependencyModule module,
      Provider<GovtAreasRequest> govtAreasRequestProvider,
      Provider<StatesRequest> statesRequestProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new DependencyModule_ProvideLocationModelFactory(
        module, govtAreasRequestProvider, statesRequestProvider, userPreferencesProvider);
  }

  /**
   * Proxies {@link DependencyModule#provideLocationModel(GovtAreasRequest, StatesRequest,
   * UserPreferences)}.
   */
  public static LocationContract.Model proxyProvideLocationModel(
      DependencyModule instance,
      GovtAreasRequest govtAreasRequest,
      StatesRequest statesRequest,
      UserPreferences userPreferences) {
    // The two request objects are passed in the module method's order, areas before states.
    return Preconditions.checkNotNull(
        instance.provideLocationModel(govtAreasRequest, statesRequest, userPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
