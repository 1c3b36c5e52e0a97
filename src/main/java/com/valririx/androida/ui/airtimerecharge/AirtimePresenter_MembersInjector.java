/*
 * Dagger members injector that fills three fields of an existing AirtimePresenter: its model, its
 * screen config and its user preferences. The constructor only stores the providers. injectMembers
 * asks each provider for a value on every call, so a presenter injected twice can receive
 * different objects if the providers do not cache.
 */
package com.valririx.androida.ui.airtimerecharge;

import com.valririx.androida.gtm.GtmAirtimeScreenConfig;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AirtimePresenter_MembersInjector
    implements MembersInjector<AirtimePresenter> {
  private final Provider<AirtimeModel> airtimeModelProvider;

  private final Provider<GtmAirtimeScreenConfig> configProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public AirtimePresenter_MembersInjector(
      Provider<AirtimeModel> airtimeModelProvider,
      Provider<GtmAirtimeScreenConfig> configProvider,
      Provider<UserPreferences> preferencesProvider) {
    this.airtimeModelProvider = airtimeModelProvider;
    this.configProvider = configProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<AirtimePresenter> create(
      Provider<AirtimeModel> airtimeModelProvider,
      Provider<GtmAirtimeScreenConfig> configProvider,
      Provider<UserPreferences> preferencesProvider) {
    return new AirtimePresenter_MembersInjector(
        airtimeModelProvider, configProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(AirtimePresenter instance) {
    injectAirtimeModel(instance, airtimeModelProvider.get());
    injectConfig(instance, configProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The static setters write the presenter's fields directly, so those fields must be visible from
   * this package. Each setter can also be called alone to set one field without touching the
   * others.
   */
  public static void injectAirtimeModel(
      AirtimePresenter instance, AirtimeModel airtimeModel) {
    instance.airtimeModel = airtimeModel;
  }

  public static void injectConfig(
      AirtimePresenter instance, GtmAirtimeScreenConfig config) {
    instance.config = config;
  }

  public static void injectPreferences(
      AirtimePresenter instance, UserPreferences preferences) {
    instance.preferences = preferences;
  }
}
