/*
 * Supplies SubmitIssuesPresenterImpl instances: each get() pulls a model from one provider and a
 * Context from the other, then constructs a new presenter with them in that argument order. The
 * model provider is typed by the contract interface, so whatever binding supplies
 * SubmitIssuesContract.SubmitIssuesModel decides which model implementation the presenter
 * receives.
 */
package com.valririx.androida.ui.submitissues;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubmitIssuesPresenterImpl_Factory implements Factory<SubmitIssuesPresenterImpl> {
  private final Provider<SubmitIssuesContract.SubmitIssuesModel> submitIssuesModelProvider;

  private final Provider<Context> contextProvider;

  public SubmitIssuesPresenterImpl_Factory(
      Provider<SubmitIssuesContract.SubmitIssuesModel> submitIssuesModelProvider,
      Provider<Context> contextProvider) {
    this.submitIssuesModelProvider = submitIssuesModelProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubmitIssuesPresenterImpl get() {
    return new SubmitIssuesPresenterImpl(submitIssuesModelProvider.get(), contextProvider.get());
  }

  public static SubmitIssuesPresenterImpl_Factory create(
      Provider<SubmitIssuesContract.SubmitIssuesModel> submitIssuesModelProvider,
      Provider<Context> contextProvider) {
    return new SubmitIssuesPresenterImpl_Factory(submitIssuesModelProvider, contextProvider);
  }
}
