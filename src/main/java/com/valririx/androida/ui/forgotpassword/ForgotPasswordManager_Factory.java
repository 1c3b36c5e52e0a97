/*
 * Supplies ForgotPasswordManager instances to the injector. get builds a new manager on each call
 * and sets its context from the provider, while newForgotPasswordManager builds one without a
 * context.
 */
package com.valririx.androida.ui.forgotpassword;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordManager_Factory implements Factory<ForgotPasswordManager> {
  private final Provider<Context> contextProvider;

  public ForgotPasswordManager_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public ForgotPasswordManager get() {  
    ForgotPasswordManager instance = new ForgotPasswordManager();
    ForgotPasswordManager_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static ForgotPasswordManager_Factory create(Provider<Context> contextProvider) {  
    return new ForgotPasswordManager_Factory(contextProvider);
  }

  /** Proxies {@link ForgotPasswordManager#ForgotPasswordManager()}. */
  public static ForgotPasswordManager newForgotPasswordManager() {  
    return new ForgotPasswordManager();
  }
}
