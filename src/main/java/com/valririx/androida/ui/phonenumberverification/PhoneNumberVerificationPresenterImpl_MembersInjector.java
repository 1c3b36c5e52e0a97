/*
 * Injects Context, UserPreferences and AddressManager into PhoneNumberVerificationPresenterImpl.
 * Context and UserPreferences go into superclass fields through
 * SendOTPPresenterImpl_MembersInjector. The subclass declares its own userPreferences field as
 * well, so that provider is asked twice, once for each field. AddressManager goes into the
 * subclass field, and the static helpers write these package-visible fields directly.
 */
package com.valririx.androida.ui.phonenumberverification;

import android.content.Context;

import com.valririx.androida.ui.address.AddressManager;
import com.valririx.androida.ui.otp.SendOTPPresenterImpl_MembersInjector;
import com.valririx.androida.utils.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneNumberVerificationPresenterImpl_MembersInjector
    implements MembersInjector<PhoneNumberVerificationPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AddressManager> addressManagerProvider;

  public PhoneNumberVerificationPresenterImpl_MembersInjector(
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AddressManager> addressManagerProvider) {
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.addressManagerProvider = addressManagerProvider;
  }

  public static MembersInjector<PhoneNumberVerificationPresenterImpl> create(
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AddressManager> addressManagerProvider) {
    return new PhoneNumberVerificationPresenterImpl_MembersInjector(
        contextProvider, userPreferencesProvider, addressManagerProvider);
  }

  @Override
  public void injectMembers(PhoneNumberVerificationPresenterImpl instance) {
    // Fills the superclass fields first and then the subclass's own fields.
    SendOTPPresenterImpl_MembersInjector.injectContext(instance, contextProvider.get());
    SendOTPPresenterImpl_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // This is a second get() on the same provider, and whether both fields receive one object
    // depends on how UserPreferences is scoped.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectAddressManager(instance, addressManagerProvider.get());
  }

  public static void injectUserPreferences(
      PhoneNumberVerificationPresenterImpl instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAddressManager(
      PhoneNumberVerificationPresenterImpl instance,
      AddressManager addressManager) {
    instance.addressManager = addressManager;
  }
}
