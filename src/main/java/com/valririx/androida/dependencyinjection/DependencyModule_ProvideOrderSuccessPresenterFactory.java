/*
 * Builds the order-summary presenter, OrderSummaryContract.Presenter, by pulling a Context, an
 * OrderSummaryManager and an AnalyticsManager from their providers and handing them to
 * DependencyModule.provideOrderSuccessPresenter. The providers are stored at construction, so
 * these dependencies are resolved on each get rather than once. proxyProvideOrderSuccessPresenter
 * takes already-resolved arguments and does not use the providers.
 */
package com.valririx.androida.dependencyinjection;

import android.content.Context;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryContract;
import com.valririx.androida.ui.order.ordersummary.OrderSummaryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideOrderSuccessPresenterFactory implements Factory<OrderSummaryContract.Presenter> {
    private final DependencyModule module;
    /**
     * Held as providers, not values, so each get asks them again. Whether that yields the same
     * object depends on how each provider is scoped.
     */
    private final Provider<Context> contextProvider;
    private final Provider<OrderSummaryManager> orderSummaryManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public DependencyModule_ProvideOrderSuccessPresenterFactory(
            DependencyModule module,
            Provider<Context> contextProvider,
            Provider<OrderSummaryManager> orderSummaryManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.orderSummaryManagerProvider = orderSummaryManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public OrderSummaryContract.Presenter get() {
        // The providers are queried left to right in argument order before the module method runs.
        // A null result from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideOrderSuccessPresenter(contextProvider.get(), orderSummaryManagerProvider.get(), analyticsManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideOrderSuccessPresenterFactory create(
            DependencyModule module,
            Provider<Context> contextProvider,
            Provider<OrderSummaryManager> orderSummaryManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider) {
        return new DependencyModule_ProvideOrderSuccessPresenterFactory(module, contextProvider, orderSummaryManagerProvider, analyticsManagerProvider);
    }

    /**
     * Applies the same null check as get, but the caller supplies the module and all three
     * arguments directly.
     */
    public static OrderSummaryContract.Presenter proxyProvideOrderSuccessPresenter(
            DependencyModule instance,
            Context context,
            OrderSummaryManager orderSummaryManager,
            AnalyticsManager analyticsManager) {
        return Preconditions.checkNotNull(
                instance.provideOrderSuccessPresenter(context, orderSummaryManager, analyticsManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
