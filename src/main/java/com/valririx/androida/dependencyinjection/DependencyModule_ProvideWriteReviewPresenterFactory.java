/*
 * Produces the write-review presenter by combining the Model, DisplayImageOptions from the
 * Universal Image Loader library and UserPreferences, each pulled from its own provider when get()
 * runs. Nothing is cached: every get() asks all three providers again and calls the module method
 * again. A null result is turned into a NullPointerException. The static proxy does the same with
 * dependencies that the caller passes in.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.ui.writeReview.WriteReviewContract;
import com.valririx.androida.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideWriteReviewPresenterFactory implements Factory<WriteReviewContract.WriteReviewPresenter> {
  private final DependencyModule module;

  /**
   * Supplies the model the presenter works against; it is resolved on each get() call.
   */
  private final Provider<WriteReviewContract.Model> writeReviewModelProvider;

  private final Provider<DisplayImageOptions> optionsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  public DependencyModule_ProvideWriteReviewPresenterFactory(DependencyModule module, Provider<WriteReviewContract.Model> writeReviewModelProvider, Provider<DisplayImageOptions> optionsProvider, Provider<UserPreferences> preferencesProvider) {
    this.module = module;
    this.writeReviewModelProvider = writeReviewModelProvider;
    this.optionsProvider = optionsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WriteReviewContract.WriteReviewPresenter get() {
    // The three providers are called in argument order (model, options, preferences) before the
    // module method runs.
    return Preconditions.checkNotNull(
        module.provideWriteReviewPresenter(writeReviewModelProvider.get(), optionsProvider.get(), preferencesProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideWriteReviewPresenterFactory create(DependencyModule module, Provider<WriteReviewContract.Model> writeReviewModelProvider, Provider<DisplayImageOptions> optionsProvider, Provider<UserPreferences> preferencesProvider) {
    return new DependencyModule_ProvideWriteReviewPresenterFactory(module, writeReviewModelProvider, optionsProvider, preferencesProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies skip the providers while keeping the
   * non-null rule.
   */
  public static WriteReviewContract.WriteReviewPresenter proxyProvideWriteReviewPresenter(DependencyModule instance, WriteReviewContract.Model writeReviewModel, DisplayImageOptions options, UserPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.provideWriteReviewPresenter(writeReviewModel, options, preferences), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
