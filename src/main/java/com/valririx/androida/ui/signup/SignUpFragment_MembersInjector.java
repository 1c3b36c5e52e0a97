/*
 * Fills the injected fields of SignUpFragment from four providers. injectMembers sets the two
 * BaseFragment fields (analytics manager, then user preferences) through
 * BaseFragment_MembersInjector. It then sets the fragment's own signupPresenter and context. The
 * providers are only stored at construction and are not queried until injectMembers runs, which
 * SignUpFragment.onCreate triggers. The static inject methods each write a single field directly,
 * so one field can be set without the others.
 */
package com.valririx.androida.ui.signup;

import android.content.Context;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SignUpFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SignupContract.SignupPresenter> signupPresenterProvider,
      Provider<Context> contextProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.signupPresenterProvider = signupPresenterProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SignUpFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SignupContract.SignupPresenter> signupPresenterProvider,
      Provider<Context> contextProvider) {
    return new SignUpFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, signupPresenterProvider, contextProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // Base-class fields are filled before the fragment's own fields.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // Each injection calls get() on the provider, so whether the fragment gets a new or a shared
    // presenter depends on how that provider is bound.
    injectSignupPresenter(instance, signupPresenterProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectSignupPresenter(SignUpFragment instance,
      SignupContract.SignupPresenter signupPresenter) {
    instance.signupPresenter = signupPresenter;
  }

  /**
   * Assigns the Context that SignUpFragment later uses for the login_error and logged_in strings.
   */
  public static void injectContext(SignUpFragment instance, Context context) {
    instance.context = context;
  }

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SignupContract.SignupPresenter> signupPresenterProvider;

  private final Provider<Context> contextProvider;
}
