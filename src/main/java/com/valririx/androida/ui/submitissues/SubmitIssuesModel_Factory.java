/*
 * Creates a new SubmitIssuesModel on every get() by asking the held provider for a
 * SubmitIssuesManager and passing it to the model's constructor; the factory keeps no model of its
 * own.
 */
package com.valririx.androida.ui.submitissues;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitIssuesModel_Factory implements Factory<SubmitIssuesModel> {
  private final Provider<SubmitIssuesManager> submitIssuesManagerProvider;

  public SubmitIssuesModel_Factory(Provider<SubmitIssuesManager> submitIssuesManagerProvider) {
    this.submitIssuesManagerProvider = submitIssuesManagerProvider;
  }

  @Override
  public SubmitIssuesModel get() {
    return new SubmitIssuesModel(submitIssuesManagerProvider.get());
  }

  public static SubmitIssuesModel_Factory create(
      Provider<SubmitIssuesManager> submitIssuesManagerProvider) {
    return new SubmitIssuesModel_Factory(submitIssuesManagerProvider);
  }
}
