/*
 * Dagger factory for OTPCodeManager. Each get() takes a Context from the provider and constructs a
 * new manager. The static newOTPCodeManager can reach the package-private constructor because it
 * is in the same package.
 */
package com.valririx.androida.ui.otp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OTPCodeManager_Factory implements Factory<OTPCodeManager> {
  private final Provider<Context> contextProvider;

  public OTPCodeManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OTPCodeManager get() {
    return newOTPCodeManager(contextProvider.get());
  }

  public static OTPCodeManager_Factory create(Provider<Context> contextProvider) {
    return new OTPCodeManager_Factory(contextProvider);
  }

  public static OTPCodeManager newOTPCodeManager(Context context) {
    return new OTPCodeManager(context);
  }
}
