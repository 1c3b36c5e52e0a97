/*
 * Builds an UpdateAddressPresenterImpl on each call to get. It passes the UserPreferences value
 * and the model value, in that order, from the two stored providers. create only wraps those
 * providers in a new factory.
 */
package com.valririx.androida.ui.address.UpdateAddress;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAddressPresenterImpl_Factory implements Factory<UpdateAddressPresenterImpl> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UpdateAddressContract.Model> updateAddressModelProvider;

  public UpdateAddressPresenterImpl_Factory(Provider<UserPreferences> userPreferencesProvider, Provider<UpdateAddressContract.Model> updateAddressModelProvider) {  
    this.userPreferencesProvider = userPreferencesProvider;
    this.updateAddressModelProvider = updateAddressModelProvider;
  }

  @Override
  public UpdateAddressPresenterImpl get() {  
    // The model arrives typed as UpdateAddressContract.Model, so whatever that interface is bound
    // to reaches the presenter.
    return new UpdateAddressPresenterImpl(userPreferencesProvider.get(), updateAddressModelProvider.get());
  }

  public static UpdateAddressPresenterImpl_Factory create(Provider<UserPreferences> userPreferencesProvider, Provider<UpdateAddressContract.Model> updateAddressModelProvider) {  
    return new UpdateAddressPresenterImpl_Factory(userPreferencesProvider, updateAddressModelProvider);
  }
}
