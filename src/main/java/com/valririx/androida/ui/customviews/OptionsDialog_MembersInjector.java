/*
 * A Dagger members injector for OptionsDialog. injectMembers takes a UserPreferences from its
 * provider on each call and writes it into the dialog's userPreferences field.
 */
package com.valririx.androida.ui.customviews;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OptionsDialog_MembersInjector implements MembersInjector<OptionsDialog> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public OptionsDialog_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<OptionsDialog> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new OptionsDialog_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(OptionsDialog instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(OptionsDialog instance,
      UserPreferences userPreferences) {
    // This direct assignment works because the field is package-private and this class is in the
    // same package.
    instance.userPreferences = userPreferences;
  }
}
