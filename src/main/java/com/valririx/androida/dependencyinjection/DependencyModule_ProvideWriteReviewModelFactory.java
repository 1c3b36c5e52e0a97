/*
 * Builds the write-review Model by pulling an AddRatingRequest and a LowRatingReasonsRequest from
 * their providers and passing both to the module's provide method. get() resolves the two
 * dependencies at call time, so whatever each provider hands back decides which request objects
 * the model receives. The static proxy takes the two requests directly, for callers that have
 * already resolved them.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.data.remote.request.sellerratings.AddRatingRequest;
import com.valririx.androida.data.remote.request.sellerratings.LowRatingReasonsRequest;
import com.valririx.androida.ui.writeReview.WriteReviewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideWriteReviewModelFactory implements Factory<WriteReviewContract.Model> {
  private final DependencyModule module;

  /**
   * Queried only inside get() and never in the constructor, so no request is built until the model
   * is asked for.
   */
  private final Provider<AddRatingRequest> addRatingRequestProvider;

  private final Provider<LowRatingReasonsRequest> lowReasonsRequestProvider;

  public DependencyModule_ProvideWriteReviewModelFactory(DependencyModule module, Provider<AddRatingRequest> addRatingRequestProvider, Provider<LowRatingReasonsRequest> lowReasonsRequestProvider) {
    this.module = module;
    this.addRatingRequestProvider = addRatingRequestProvider;
    this.lowReasonsRequestProvider = lowReasonsRequestProvider;
  }

  @Override
  public WriteReviewContract.Model get() {
    // Arguments are fetched left to right, the rating request first; if the module returns null,
    // the call ends in NullPointerException.
    return Preconditions.checkNotNull(
        module.provideWriteReviewModel(addRatingRequestProvider.get(), lowReasonsRequestProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DependencyModule_ProvideWriteReviewModelFactory create(DependencyModule module, Provider<AddRatingRequest> addRatingRequestProvider, Provider<LowRatingReasonsRequest> lowReasonsRequestProvider) {
    return new DependencyModule_ProvideWriteReviewModelFactory(module, addRatingRequestProvider, lowReasonsRequestProvider);
  }

  public static WriteReviewContract.Model proxyProvideWriteReviewModel(DependencyModule instance, AddRatingRequest addRatingRequest, LowRatingReasonsRequest lowReasonsRequest) {
    return Preconditions.checkNotNull(
        instance.provideWriteReviewModel(addRatingRequest, lowReasonsRequest), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
