/*
 * Builds a new SubmitIssuesManager on each get(), passing it the Context the held provider returns
 * at that moment, so this factory caches no manager.
 */
package com.valririx.androida.ui.submitissues;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitIssuesManager_Factory implements Factory<SubmitIssuesManager> {
  private final Provider<Context> contextProvider;

  public SubmitIssuesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubmitIssuesManager get() {
    return new SubmitIssuesManager(contextProvider.get());
  }

  /**
   * Static shortcut for the constructor, for callers that need the Factory itself rather than a
   * manager.
   */
  public static SubmitIssuesManager_Factory create(Provider<Context> contextProvider) {
    return new SubmitIssuesManager_Factory(contextProvider);
  }
}
