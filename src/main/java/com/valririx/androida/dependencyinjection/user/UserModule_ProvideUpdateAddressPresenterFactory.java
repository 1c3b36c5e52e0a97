/*
 * Produces the update-address presenter from UserPreferences and an update-address model through
 * UserModule. get() asks both providers on every call and refuses a null presenter, and the static
 * proxy does the same with arguments already built.
 */
package com.valririx.androida.dependencyinjection.user;

import com.valririx.androida.ui.address.UpdateAddress.UpdateAddressContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideUpdateAddressPresenterFactory implements Factory<UpdateAddressContract.Presenter> {
  private final UserModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Typed to match the output of UserModule_ProvideUpdateAddressModelFactory.
   */
  private final Provider<UpdateAddressContract.Model> updateAddressModelProvider;

  public UserModule_ProvideUpdateAddressPresenterFactory(UserModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UpdateAddressContract.Model> updateAddressModelProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.updateAddressModelProvider = updateAddressModelProvider;
  }

  @Override
  public UpdateAddressContract.Presenter get() {
    // Preferences are fetched first, then the model. A null presenter makes checkNotNull throw a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideUpdateAddressPresenter(userPreferencesProvider.get(), updateAddressModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideUpdateAddressPresenterFactory create(UserModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UpdateAddressContract.Model> updateAddressModelProvider) {
    return new UserModule_ProvideUpdateAddressPresenterFactory(module, userPreferencesProvider, updateAddressModelProvider);
  }

  /**
   * Static variant for callers holding both dependencies; it applies the same non-null rule.
   */
  public static UpdateAddressContract.Presenter proxyProvideUpdateAddressPresenter(
      UserModule instance, UserPreferences userPreferences,
      UpdateAddressContract.Model updateAddressModel) {
    return Preconditions.checkNotNull(
        instance.provideUpdateAddressPresenter(userPreferences, updateAddressModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
