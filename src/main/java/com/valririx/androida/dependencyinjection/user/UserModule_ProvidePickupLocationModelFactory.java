/*
 * Assembles the pickup-location model for checkout from a PickupLocationsRequest, a
 * CheckoutManager and UserPreferences, all passed to UserModule. get() pulls the three from their
 * providers on each call, while the static proxy accepts them directly, and both reject a null
 * model. The resulting PickupLocationContract.Model type is the one
 * UserModule_ProvidePickupLocationPresenterFactory consumes.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.data.remote.request.checkout.PickupLocationsRequest;
import com.valririx.androida.ui.checkoutstepthree.CheckoutManager;
import com.valririx.androida.ui.checkoutsteptwo.pickuplocationaddress.PickupLocationContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidePickupLocationModelFactory implements Factory<PickupLocationContract.Model> {
  private final UserModule module;

  private final Provider<PickupLocationsRequest> pickupLocationsRequestProvider;

  private final Provider<CheckoutManager> checkoutManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public UserModule_ProvidePickupLocationModelFactory(UserModule module,
      Provider<PickupLocationsRequest> pickupLocationsRequestProvider,
      Provider<CheckoutManager> checkoutManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    // The providers are stored without checks, so a null one fails only when get() dereferences
    // it.
    this.module = module;
    this.pickupLocationsRequestProvider = pickupLocationsRequestProvider;
    this.checkoutManagerProvider = checkoutManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PickupLocationContract.Model get() {
    // Providers are queried in argument order: request, checkout manager, preferences. If the
    // module returns null, checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePickupLocationModel(pickupLocationsRequestProvider.get(), checkoutManagerProvider.get(), userPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvidePickupLocationModelFactory create(UserModule module,
      Provider<PickupLocationsRequest> pickupLocationsRequestProvider,
      Provider<CheckoutManager> checkoutManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new UserModule_ProvidePickupLocationModelFactory(module, pickupLocationsRequestProvider, checkoutManagerProvider, userPreferencesProvider);
  }

  /**
   * Same module call with caller-supplied objects; nothing is fetched from providers here.
   */
  public static PickupLocationContract.Model proxyProvidePickupLocationModel(UserModule instance,
      PickupLocationsRequest pickupLocationsRequest, CheckoutManager checkoutManager,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNull(
        instance.providePickupLocationModel(pickupLocationsRequest, checkoutManager, userPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
