/*
 * Dagger members injector for MobileEngagePresenterImpl that writes its three package-private
 * fields from providers. injectMembers resolves manager, context and userPreferences in that
 * order, each through a static setter. The factory uses the same setters, so both injection paths
 * assign the fields the same way. The setters take plain instances, so callers can bypass
 * providers entirely.
 */
package com.valririx.androida.zenvoto;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileEngagePresenterImpl_MembersInjector
    implements MembersInjector<MobileEngagePresenterImpl> {
  private final Provider<MobileEngageManager> managerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MobileEngagePresenterImpl_MembersInjector(
      Provider<MobileEngageManager> managerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.managerProvider = managerProvider;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<MobileEngagePresenterImpl> create(
      Provider<MobileEngageManager> managerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new MobileEngagePresenterImpl_MembersInjector(
        managerProvider, contextProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(MobileEngagePresenterImpl instance) {
    // Each provider is asked once per call, and injecting the same instance again overwrites the
    // earlier values.
    injectManager(instance, managerProvider.get());
    injectContext(instance, contextProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay non-private and this class must stay in the
   * presenter's package.
   */
  public static void injectManager(
      MobileEngagePresenterImpl instance, MobileEngageManager manager) {
    instance.manager = manager;
  }

  public static void injectContext(MobileEngagePresenterImpl instance, Context context) {
    instance.context = context;
  }

  public static void injectUserPreferences(
      MobileEngagePresenterImpl instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
