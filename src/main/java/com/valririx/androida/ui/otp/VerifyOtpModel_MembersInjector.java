/*
 * Injects the OTPCodeManager field of VerifyOtpModel from a Dagger provider. The static
 * injectOtpCodeManager writes the field directly, which requires the field to be visible within
 * this package.
 */
package com.valririx.androida.ui.otp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyOtpModel_MembersInjector implements MembersInjector<VerifyOtpModel> {
  private final Provider<OTPCodeManager> otpCodeManagerProvider;

  public VerifyOtpModel_MembersInjector(Provider<OTPCodeManager> otpCodeManagerProvider) {
    this.otpCodeManagerProvider = otpCodeManagerProvider;
  }

  public static MembersInjector<VerifyOtpModel> create(
      Provider<OTPCodeManager> otpCodeManagerProvider) {
    return new VerifyOtpModel_MembersInjector(otpCodeManagerProvider);
  }

  @Override
  public void injectMembers(VerifyOtpModel instance) {
    // Calls get() on each injection, so the binding decides whether models share one manager.
    injectOtpCodeManager(instance, otpCodeManagerProvider.get());
  }

  public static void injectOtpCodeManager(VerifyOtpModel instance, OTPCodeManager otpCodeManager) {
    instance.otpCodeManager = otpCodeManager;
  }
}
