/*
 * Dagger factory that builds a fresh AirtimeModel on every get() call. It fetches the
 * AirtimeManager from the provider each time rather than holding one instance.
 */
package com.valririx.androida.ui.airtimerecharge;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirtimeModel_Factory implements Factory<AirtimeModel> {
  private final Provider<AirtimeManager> airtimeManagerProvider;

  public AirtimeModel_Factory(Provider<AirtimeManager> airtimeManagerProvider) {
    this.airtimeManagerProvider = airtimeManagerProvider;
  }

  @Override
  public AirtimeModel get() {
    return new AirtimeModel(airtimeManagerProvider.get());
  }

  public static AirtimeModel_Factory create(Provider<AirtimeManager> airtimeManagerProvider) {
    return new AirtimeModel_Factory(airtimeManagerProvider);
  }
}
