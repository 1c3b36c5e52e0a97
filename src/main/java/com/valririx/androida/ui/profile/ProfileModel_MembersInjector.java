/*
 * Sets ProfileModel's three @Inject fields (the profile manager, context and user preferences),
 * making one get() call per field on each injectMembers call. ProfileModel's constructor requests
 * injection through App.getDependencyComponent() before it stores its listener.
 */
package com.valririx.androida.ui.profile;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileModel_MembersInjector implements MembersInjector<ProfileModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileModel_MembersInjector(
      Provider<ProfileManager> profileManagerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<ProfileModel> create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileModel_MembersInjector(
        profileManagerProvider, contextProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(ProfileModel instance) {
    injectProfileManager(instance, profileManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectProfileManager(
      ProfileModel instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  /**
   * The static setters let a component fill one field without building an injector.
   */
  public static void injectContext(ProfileModel instance, Context context) {
    instance.context = context;
  }

  public static void injectUserPreferences(
      ProfileModel instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
