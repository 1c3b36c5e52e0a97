/*
 * Sets the three injected fields of an existing ChangePasswordPresenterImpl from stored providers.
 * Each injectMembers call fetches one value from each provider and passes it to a static setter,
 * and other code may also call a setter to fill a single field on its own.
 */
package com.valririx.androida.ui.changepassword;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordPresenterImpl_MembersInjector implements MembersInjector<ChangePasswordPresenterImpl> {
  private final Provider<ChangePasswordManager> changePasswordManagerProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers; none of them is called until injectMembers runs.
   */
  public ChangePasswordPresenterImpl_MembersInjector(
      Provider<ChangePasswordManager> changePasswordManagerProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    this.changePasswordManagerProvider = changePasswordManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ChangePasswordPresenterImpl> create(
      Provider<ChangePasswordManager> changePasswordManagerProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<Context> contextProvider) {
    return new ChangePasswordPresenterImpl_MembersInjector(changePasswordManagerProvider, preferencesProvider, contextProvider);
  }

  /**
   * No setter reads another field, so the order of the three calls is free; each stores the value
   * as given, null included.
   */
  @Override
  public void injectMembers(ChangePasswordPresenterImpl instance) {
    injectChangePasswordManager(instance, changePasswordManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectChangePasswordManager(ChangePasswordPresenterImpl instance,
      ChangePasswordManager changePasswordManager) {
    instance.changePasswordManager = changePasswordManager;
  }

  public static void injectPreferences(ChangePasswordPresenterImpl instance,
      UserPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectContext(ChangePasswordPresenterImpl instance, Context context) {
    instance.context = context;
  }
}
