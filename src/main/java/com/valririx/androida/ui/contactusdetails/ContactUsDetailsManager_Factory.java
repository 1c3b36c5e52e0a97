/*
 * Builds a new ContactUsDetailsManager on every get call, reading the Context provider each time.
 * The factory keeps no manager, so any sharing must come from the scope that wraps it.
 */
package com.valririx.androida.ui.contactusdetails;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactUsDetailsManager_Factory implements Factory<ContactUsDetailsManager> {
  private final Provider<Context> contextProvider;

  public ContactUsDetailsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactUsDetailsManager get() {
    return new ContactUsDetailsManager(contextProvider.get());
  }

  public static ContactUsDetailsManager_Factory create(Provider<Context> contextProvider) {
    return new ContactUsDetailsManager_Factory(contextProvider);
  }
}
