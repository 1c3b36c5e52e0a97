/*
 * Supplies a VerifyOTPViewPresenterImpl with a Context and UserPreferences taken from Dagger
 * providers. It has no setters of its own, because both values go into fields declared on
 * SendOTPPresenterImpl, written through that class's injector helpers.
 */
package com.valririx.androida.ui.otp;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyOTPViewPresenterImpl_MembersInjector
    implements MembersInjector<VerifyOTPViewPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public VerifyOTPViewPresenterImpl_MembersInjector(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<VerifyOTPViewPresenterImpl> create(
      Provider<Context> contextProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new VerifyOTPViewPresenterImpl_MembersInjector(
        contextProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(VerifyOTPViewPresenterImpl instance) {
    // Each provider's get() is called at the moment of injection, so whether the instance is
    // shared or new depends on how it is bound.
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
  }
}
