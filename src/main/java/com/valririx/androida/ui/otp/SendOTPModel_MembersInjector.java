/*
 * Sets the otpCodeManager field of SendOTPModel. injectMembers takes one OTPCodeManager from the
 * provider and assigns it through the static injectOtpCodeManager. That method writes the field
 * directly, so the field has to be non-private.
 */
package com.valririx.androida.ui.otp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendOTPModel_MembersInjector implements MembersInjector<SendOTPModel> {
  private final Provider<OTPCodeManager> otpCodeManagerProvider;

  public SendOTPModel_MembersInjector(Provider<OTPCodeManager> otpCodeManagerProvider) {
    this.otpCodeManagerProvider = otpCodeManagerProvider;
  }

  public static MembersInjector<SendOTPModel> create(
      Provider<OTPCodeManager> otpCodeManagerProvider) {
    return new SendOTPModel_MembersInjector(otpCodeManagerProvider);
  }

  @Override
  public void injectMembers(SendOTPModel instance) {
    injectOtpCodeManager(instance, otpCodeManagerProvider.get());
  }

  public static void injectOtpCodeManager(SendOTPModel instance, OTPCodeManager otpCodeManager) {
    instance.otpCodeManager = otpCodeManager;
  }
}
