/*
 * Sets the Context field of a ForgotPasswordManager from a provider. The factory also calls
 * injectContext directly right after construction.
 */
package com.valririx.androida.ui.forgotpassword;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordManager_MembersInjector implements MembersInjector<ForgotPasswordManager> {
  private final Provider<Context> contextProvider;

  public ForgotPasswordManager_MembersInjector(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ForgotPasswordManager> create(Provider<Context> contextProvider) {  
    return new ForgotPasswordManager_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordManager instance) {  
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(ForgotPasswordManager instance, Context context) {  
    // Assigns the field directly, so context in ForgotPasswordManager cannot be private.
    instance.context = context;
  }
}
