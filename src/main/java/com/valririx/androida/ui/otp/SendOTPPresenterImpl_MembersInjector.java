/*
 * Fills the injected fields of SendOTPPresenterImpl. injectMembers draws a Context and a
 * UserPreferences from the two providers and assigns them through static setters. The setters
 * write the fields directly, so both fields must stay non-private and in this package.
 */
package com.valririx.androida.ui.otp;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendOTPPresenterImpl_MembersInjector implements MembersInjector<SendOTPPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SendOTPPresenterImpl_MembersInjector(Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {  
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<SendOTPPresenterImpl> create(Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new SendOTPPresenterImpl_MembersInjector(contextProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(SendOTPPresenterImpl instance) {
    // Context is set before UserPreferences. Each call draws fresh values from the providers, and
    // their scoping decides whether those values are shared.
    injectContext(instance, contextProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectContext(SendOTPPresenterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectUserPreferences(SendOTPPresenterImpl instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
