/*
 * Dagger factory for MobileEngagePresenterImpl that creates the presenter and then sets its
 * manager, context and userPreferences from providers, using the members injector's static
 * setters. The constructor already injects through the app component, so these fields are assigned
 * there first and again here. The values from this factory's providers are the ones that remain.
 */
package com.valririx.androida.zenvoto;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MobileEngagePresenterImpl_Factory implements Factory<MobileEngagePresenterImpl> {
  private final Provider<MobileEngageManager> managerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MobileEngagePresenterImpl_Factory(
      Provider<MobileEngageManager> managerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.managerProvider = managerProvider;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MobileEngagePresenterImpl get() {
    // The instance has to exist before its fields can be set, so construction comes first and the
    // three injections follow in field order.
    MobileEngagePresenterImpl instance = newMobileEngagePresenterImpl();
    MobileEngagePresenterImpl_MembersInjector.injectManager(instance, managerProvider.get());
    MobileEngagePresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    MobileEngagePresenterImpl_MembersInjector.injectUserPreferences(
        instance, userPreferencesProvider.get());
    return instance;
  }

  public static MobileEngagePresenterImpl_Factory create(
      Provider<MobileEngageManager> managerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new MobileEngagePresenterImpl_Factory(
        managerProvider, contextProvider, userPreferencesProvider);
  }

  /**
   * Builds the presenter without any providers; its constructor still runs the app component
   * injection.
   */
  public static MobileEngagePresenterImpl newMobileEngagePresenterImpl() {
    return new MobileEngagePresenterImpl();
  }
}
