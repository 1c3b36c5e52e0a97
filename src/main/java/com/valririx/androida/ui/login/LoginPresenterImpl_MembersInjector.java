/*
 * Assigns dependencies to a LoginPresenterImpl that already exists. injectMembers fetches one
 * value per Provider and passes it to a static setter that writes the presenter's package-visible
 * field directly. The static setters can also be called one at a time. Because the providers are
 * asked on every injection, the LoginModel and the other objects a presenter receives are whatever
 * those providers' scopes yield.
 */
package com.valririx.androida.ui.login;

import android.content.Context;

import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenterImpl_MembersInjector implements MembersInjector<LoginPresenterImpl> {
  private final Provider<LoginRequestManager> loginRequestManagerProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Context> contextProvider;

  public LoginPresenterImpl_MembersInjector(
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    this.loginRequestManagerProvider = loginRequestManagerProvider;
    this.loginModelProvider = loginModelProvider;
    this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<LoginPresenterImpl> create(
      Provider<LoginRequestManager> loginRequestManagerProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Context> contextProvider) {
    return new LoginPresenterImpl_MembersInjector(
        loginRequestManagerProvider,
        loginModelProvider,
        gtmCheckUnverifiedUserConfigProvider,
        userPreferencesProvider,
        contextProvider);
  }

  /**
   * Fields are assigned in a fixed order. None of the values is checked for null, and any earlier
   * value in a field is replaced.
   */
  @Override
  public void injectMembers(LoginPresenterImpl instance) {
    injectLoginRequestManager(instance, loginRequestManagerProvider.get());
    injectLoginModel(instance, loginModelProvider.get());
    injectGtmCheckUnverifiedUserConfig(instance, gtmCheckUnverifiedUserConfigProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectLoginRequestManager(
      LoginPresenterImpl instance, LoginRequestManager loginRequestManager) {
    // Writes straight into the presenter's field, so the presenter must keep that field
    // non-private and in this package.
    instance.loginRequestManager = loginRequestManager;
  }

  public static void injectLoginModel(LoginPresenterImpl instance, LoginModel loginModel) {
    instance.loginModel = loginModel;
  }

  public static void injectGtmCheckUnverifiedUserConfig(
      LoginPresenterImpl instance,
      GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig) {
    instance.gtmCheckUnverifiedUserConfig = gtmCheckUnverifiedUserConfig;
  }

  public static void injectUserPreferences(
      LoginPresenterImpl instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * The presenter reads string resources through this Context, such as the Google web client ID
   * and the sign-in error messages.
   */
  public static void injectContext(LoginPresenterImpl instance, Context context) {
    instance.context = context;
  }
}
