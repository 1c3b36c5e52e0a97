/*
 * Fills the dependencies of a SignupPresenterImpl after it has been constructed, as a Dagger
 * MembersInjector. The five providers are captured once, through the constructor or create. Each
 * injectMembers call asks every provider for a value and writes it into the instance. The context
 * and user preferences go through SendOTPPresenterImpl_MembersInjector's static setters, and the
 * four other fields go through this class's own static setters, which assign package-visible
 * fields directly.
 */
package com.valririx.androida.ui.signup;

import android.content.Context;

import com.valririx.androida.ui.base.UserDataValidationPresenter;
import com.valririx.androida.ui.login.LoginRequestManager;
import com.valririx.androida.ui.otp.SendOTPPresenterImpl_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupPresenterImpl_MembersInjector implements MembersInjector<SignupPresenterImpl> {
  private final Provider<Context> contextProvider;

  /**
   * One provider feeds two fields: the user preferences set through
   * SendOTPPresenterImpl_MembersInjector, and this class's own preferences field.
   */
  private final Provider<UserPreferences> preferencesAndUserPreferencesProvider;

  private final Provider<SignupManager> signupManagerProvider;

  private final Provider<LoginRequestManager> loginRequestManagerProvider;

  private final Provider<UserDataValidationPresenter> userDataValidationPresenterProvider;

  public SignupPresenterImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesAndUserPreferencesProvider,
      Provider<SignupManager> signupManagerProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<UserDataValidationPresenter> userDataValidationPresenterProvider) {
    this.contextProvider = contextProvider;
    this.preferencesAndUserPreferencesProvider = preferencesAndUserPreferencesProvider;
    this.signupManagerProvider = signupManagerProvider;
    this.loginRequestManagerProvider = loginRequestManagerProvider;
    this.userDataValidationPresenterProvider = userDataValidationPresenterProvider;
  }

  public static MembersInjector<SignupPresenterImpl> create(
      Provider<Context> contextProvider,
      Provider<UserPreferences> preferencesAndUserPreferencesProvider,
      Provider<SignupManager> signupManagerProvider,
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<UserDataValidationPresenter> userDataValidationPresenterProvider) {
    return new SignupPresenterImpl_MembersInjector(contextProvider, preferencesAndUserPreferencesProvider, signupManagerProvider, loginRequestManagerProvider, userDataValidationPresenterProvider);
  }

  /**
   * The two SendOTPPresenterImpl setters run before this class's own. get() is called separately
   * for each field, so the two preference fields hold the same object only if the provider returns
   * the same one each time, as a scoped or singleton binding does.
   */
  @Override
  public void injectMembers(SignupPresenterImpl instance) {
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(instance, preferencesAndUserPreferencesProvider.get());
    injectSignupManager(instance, signupManagerProvider.get());
    injectLoginRequestManager(instance, loginRequestManagerProvider.get());
    injectPreferences(instance, preferencesAndUserPreferencesProvider.get());
    injectUserDataValidationPresenter(instance, userDataValidationPresenterProvider.get());
  }

  /**
   * These static setters let other code set a single field without the providers. Each only
   * assigns, so a null argument leaves the field null.
   */
  public static void injectSignupManager(SignupPresenterImpl instance, SignupManager signupManager) {
    instance.signupManager = signupManager;
  }

  public static void injectLoginRequestManager(SignupPresenterImpl instance, LoginRequestManager loginRequestManager) {
    instance.loginRequestManager = loginRequestManager;
  }

  public static void injectPreferences(SignupPresenterImpl instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectUserDataValidationPresenter(SignupPresenterImpl instance, UserDataValidationPresenter userDataValidationPresenter) {
    instance.userDataValidationPresenter = userDataValidationPresenter;
  }
}
