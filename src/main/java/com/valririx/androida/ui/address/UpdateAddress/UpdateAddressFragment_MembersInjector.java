/*
 * Fills the injected fields of an UpdateAddressFragment from three providers. injectMembers sets
 * the two fields that BaseFragment declares through its own injector, then sets this fragment's
 * presenter field. Each provider's get is called once per injection. create and the constructor
 * only store the providers for later use.
 */
package com.valririx.androida.ui.address.UpdateAddress;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.base.BaseFragment_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateAddressFragment_MembersInjector implements MembersInjector<UpdateAddressFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider;

  public UpdateAddressFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider) {  
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.updateAddressPresenterProvider = updateAddressPresenterProvider;
  }

  public static MembersInjector<UpdateAddressFragment> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<UpdateAddressContract.Presenter> updateAddressPresenterProvider) {  
      return new UpdateAddressFragment_MembersInjector(analyticsManagerProvider, userPreferencesProvider, updateAddressPresenterProvider);
  }

  @Override
  public void injectMembers(UpdateAddressFragment instance) {  
    // The base class fields are filled before the subclass field, matching the order of the class
    // hierarchy.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    BaseFragment_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // This writes the field directly from the same package, so updateAddressPresenter must not be
    // private in UpdateAddressFragment.
    injectUpdateAddressPresenter(instance, updateAddressPresenterProvider.get());
  }

  /**
   * Sets only the presenter field and needs no instance of this injector.
   */
  public static void injectUpdateAddressPresenter(UpdateAddressFragment instance, UpdateAddressContract.Presenter updateAddressPresenter) {  
    instance.updateAddressPresenter = updateAddressPresenter;
  }
}
