/*
 * Builds a new ChangePasswordManager on every get call from whatever context its provider returns,
 * so managers obtained through it are not shared.
 */
package com.valririx.androida.ui.changepassword;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordManager_Factory implements Factory<ChangePasswordManager> {
  private final Provider<Context> contextProvider;

  public ChangePasswordManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChangePasswordManager get() {
    return new ChangePasswordManager(contextProvider.get());
  }

  public static ChangePasswordManager_Factory create(Provider<Context> contextProvider) {
    return new ChangePasswordManager_Factory(contextProvider);
  }
}
