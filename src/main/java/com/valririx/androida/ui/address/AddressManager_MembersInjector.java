/*
 * Sets the injected userPreferences field of an AddressManager from its provider. The static
 * setter also lets AddressManager_Factory fill a newly constructed instance without creating an
 * injector.
 */
package com.valririx.androida.ui.address;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressManager_MembersInjector implements MembersInjector<AddressManager> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public AddressManager_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<AddressManager> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new AddressManager_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(AddressManager instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Assigns the package-private field directly, which works because this class shares
   * AddressManager's package.
   */
  public static void injectUserPreferences(AddressManager instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
