/*
 * Supplies the cancel-order presenter by fetching UserPreferences, an Android Context and the
 * cancel-order Model from providers and passing them to the user module. Every get() repeats all
 * three lookups in that order and calls the module again, so scoping of the result is decided
 * outside this class. A null presenter from the module surfaces as a NullPointerException with the
 * fixed message.
 */
package com.valririx.androida.dependencyinjection.user;

import android.content.Context;

import com.valririx.androida.ui.cancelorder.CancelOrderContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideCancelOrderPresenterFactory implements Factory<CancelOrderContract.CancelOrderPresenter> {
  private final UserModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Android Context taken from the graph; which Context it is depends on the binding, not on this
   * factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CancelOrderContract.Model> modelProvider;

  public UserModule_ProvideCancelOrderPresenterFactory(UserModule module, Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider, Provider<CancelOrderContract.Model> modelProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public CancelOrderContract.CancelOrderPresenter get() {
    return Preconditions.checkNotNull(
        module.provideCancelOrderPresenter(userPreferencesProvider.get(), contextProvider.get(), modelProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserModule_ProvideCancelOrderPresenterFactory create(UserModule module, Provider<UserPreferences> userPreferencesProvider, Provider<Context> contextProvider, Provider<CancelOrderContract.Model> modelProvider) {
    return new UserModule_ProvideCancelOrderPresenterFactory(module, userPreferencesProvider, contextProvider, modelProvider);
  }

  /**
   * Direct path that takes already-resolved arguments, in the same order as the module method.
   */
  public static CancelOrderContract.CancelOrderPresenter proxyProvideCancelOrderPresenter(UserModule instance, UserPreferences userPreferences, Context context, CancelOrderContract.Model model) {
    return Preconditions.checkNotNull(
        instance.provideCancelOrderPresenter(userPreferences, context, model), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
