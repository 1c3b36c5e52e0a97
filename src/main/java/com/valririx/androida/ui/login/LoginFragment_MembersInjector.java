/*
 * Dagger members injector for LoginFragment. injectMembers sets the two fields that BaseFragment
 * declares and then the fragment's loginPresenter, each from its own Provider. create() is the
 * static factory. LoginFragment.onCreate asks the app's dependency component for this injection
 * before any view is built.
 */
package com.valririx.androida.ui.login;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<LoginContract.Presenter> loginPresenterProvider;

  public LoginFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<LoginContract.Presenter> loginPresenterProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<LoginContract.Presenter> loginPresenterProvider) {
    return new LoginFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, loginPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A new get() is called on each injection, so each fragment receives whatever the provider's
    // scope yields; the base fields come first, set through BaseFragment's injector.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    injectLoginPresenter(instance, loginPresenterProvider.get());
  }

  /**
   * Writes the package-visible field directly and can be called on its own.
   */
  public static void injectLoginPresenter(LoginFragment instance, LoginContract.Presenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }
}
