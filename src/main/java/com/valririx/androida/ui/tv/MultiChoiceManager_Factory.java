/*
 * Produces a new MultiChoiceManager on each get(), built from the UserPreferences the held
 * provider returns; TVModel_Factory takes this kind of manager to build each TVModel.
 */
package com.valririx.androida.ui.tv;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiChoiceManager_Factory implements Factory<MultiChoiceManager> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public MultiChoiceManager_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MultiChoiceManager get() {
    return new MultiChoiceManager(userPreferencesProvider.get());
  }

  public static MultiChoiceManager_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new MultiChoiceManager_Factory(userPreferencesProvider);
  }
}
