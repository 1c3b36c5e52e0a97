/*
 * Dagger factory for WalletPayoutRequest: it holds providers for UserPreferences and Context, and
 * get() resolves both and passes them to a newly built request. create() only wraps the providers
 * without resolving them.
 */
package com.valririx.androida.data.remote.request.wallet;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletPayoutRequest_Factory implements Factory<WalletPayoutRequest> {
  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public WalletPayoutRequest_Factory(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public WalletPayoutRequest get() {
    // A separate request is built per call, so payout requests obtained here never share an
    // instance.
    return new WalletPayoutRequest(preferencesProvider.get(), appContextProvider.get());
  }

  public static WalletPayoutRequest_Factory create(Provider<UserPreferences> preferencesProvider,
      Provider<Context> appContextProvider) {
    return new WalletPayoutRequest_Factory(preferencesProvider, appContextProvider);
  }
}
