/*
 * Fills the forgotPasswordManager field of a ForgotPasswordPresenterImpl with whatever the
 * provider returns when injection runs, and create wraps a provider in a new injector.
 * injectForgotPasswordManager assigns the field directly, so the field cannot be private.
 */
package com.valririx.androida.ui.forgotpassword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordPresenterImpl_MembersInjector implements MembersInjector<ForgotPasswordPresenterImpl> {
  private final Provider<ForgotPasswordManager> forgotPasswordManagerProvider;

  public ForgotPasswordPresenterImpl_MembersInjector(Provider<ForgotPasswordManager> forgotPasswordManagerProvider) {  
    this.forgotPasswordManagerProvider = forgotPasswordManagerProvider;
  }

  public static MembersInjector<ForgotPasswordPresenterImpl> create(Provider<ForgotPasswordManager> forgotPasswordManagerProvider) {  
    return new ForgotPasswordPresenterImpl_MembersInjector(forgotPasswordManagerProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordPresenterImpl instance) {  
    // The provider is asked once per injection. Whether that gives a new manager or a shared one
    // depends on the provider.
    injectForgotPasswordManager(instance, forgotPasswordManagerProvider.get());
  }

  public static void injectForgotPasswordManager(
      ForgotPasswordPresenterImpl instance,
      ForgotPasswordManager forgotPasswordManager) {  
    instance.forgotPasswordManager = forgotPasswordManager;
  }
}
