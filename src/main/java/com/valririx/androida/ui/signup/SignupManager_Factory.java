/*
 * Creates a new SignupManager on each get() call, asking the stored provider for a Context each
 * time. create() only wraps the provider and builds nothing until get() is called.
 */
package com.valririx.androida.ui.signup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignupManager_Factory implements Factory<SignupManager> {
  private final Provider<Context> contextProvider;

  public SignupManager_Factory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SignupManager get() {
    return new SignupManager(contextProvider.get());
  }

  public static SignupManager_Factory create(Provider<Context> contextProvider) {
    return new SignupManager_Factory(contextProvider);
  }
}
