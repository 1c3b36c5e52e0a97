/*
 * Fills ProfilePresenterImpl's fields, including the ones it inherits from the OTP presenter,
 * whose setters come from SendOTPPresenterImpl_MembersInjector. The inherited context and user
 * preferences are set first, then this class's preferences and the user-data validation presenter.
 */
package com.valririx.androida.ui.profile;

import android.content.Context;

import com.valririx.androida.ui.base.UserDataValidationPresenter;
import com.valririx.androida.ui.otp.SendOTPPresenterImpl_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenterImpl_MembersInjector implements MembersInjector<ProfilePresenterImpl> {
  private final Provider<Context> contextProvider;

  /**
   * This single provider feeds two fields: the inherited user preferences and this class's
   * preferences.
   */
  private final Provider<UserPreferences> preferencesAndUserPreferencesProvider;

  private final Provider<UserDataValidationPresenter> userDataValidationPresenterProvider;

  public ProfilePresenterImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesAndUserPreferencesProvider,
      Provider<UserDataValidationPresenter> userDataValidationPresenterProvider) {
    this.contextProvider = contextProvider;
    this.preferencesAndUserPreferencesProvider = preferencesAndUserPreferencesProvider;
    this.userDataValidationPresenterProvider = userDataValidationPresenterProvider;
  }

  public static MembersInjector<ProfilePresenterImpl> create(
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesAndUserPreferencesProvider,
      Provider<UserDataValidationPresenter> userDataValidationPresenterProvider) {
    return new ProfilePresenterImpl_MembersInjector(
        contextProvider, preferencesAndUserPreferencesProvider, userDataValidationPresenterProvider);
  }

  @Override
  public void injectMembers(ProfilePresenterImpl instance) {
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(
        instance, preferencesAndUserPreferencesProvider.get());
    // A second get() on the same provider, so this field and the inherited one hold the same
    // object only if the provider returns the same instance each time.
    injectPreferences(instance, preferencesAndUserPreferencesProvider.get());
    injectUserDataValidationPresenter(instance, userDataValidationPresenterProvider.get());
  }

  public static void injectPreferences(
      ProfilePresenterImpl instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserDataValidationPresenter(
      ProfilePresenterImpl instance, UserDataValidationPresenter userDataValidationPresenter) {
    instance.userDataValidationPresenter = userDataValidationPresenter;
  }
}
