/*
 * Creates a fresh TVModel on each get() from the MultiChoiceManager the held provider returns at
 * that moment; it stores nothing but the provider.
 */
package com.valririx.androida.ui.tv;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TVModel_Factory implements Factory<TVModel> {
  private final Provider<MultiChoiceManager> multiChoiceManagerProvider;

  public TVModel_Factory(Provider<MultiChoiceManager> multiChoiceManagerProvider) {
    this.multiChoiceManagerProvider = multiChoiceManagerProvider;
  }

  @Override
  public TVModel get() {
    return new TVModel(multiChoiceManagerProvider.get());
  }

  public static TVModel_Factory create(Provider<MultiChoiceManager> multiChoiceManagerProvider) {
    return new TVModel_Factory(multiChoiceManagerProvider);
  }
}
