/*
 * Assembles TVContract.Presenter from three inputs, a GtmCheckUnverifiedUserConfig, the
 * UserPreferences and a TVContract.Model. Each input is fetched from its own provider and passed
 * to DependencyModule.provideTvPresenter. The model input is the type that ProvideTvModelFactory
 * builds from a MultiChoiceManager, so if modelProvider is backed by that factory, each presenter
 * build also runs that chain. proxyProvideTvPresenter takes the three values already resolved.
 */
package com.valririx.androida.dependencyinjection;

import com.valririx.androida.gtm.GtmCheckUnverifiedUserConfig;
import com.valririx.androida.ui.tv.TVContract;
import com.valririx.androida.utils.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DependencyModule_ProvideTvPresenterFactory implements Factory<TVContract.Presenter> {
    private final DependencyModule module;
    private final Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider;
    private final Provider<UserPreferences> userPreferencesProvider;
    /**
     * All three dependencies are providers, so none is resolved until get runs, and each get
     * resolves them again.
     */
    private final Provider<TVContract.Model> modelProvider;

    public DependencyModule_ProvideTvPresenterFactory(
            DependencyModule module,
            Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
            Provider<UserPreferences> userPreferencesProvider,
            Provider<TVContract.Model> modelProvider) {
        this.module = module;
        this.gtmCheckUnverifiedUserConfigProvider = gtmCheckUnverifiedUserConfigProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public TVContract.Presenter get() {
        // The providers are queried in parameter order: config, then preferences, then model. A
        // null presenter throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideTvPresenter(gtmCheckUnverifiedUserConfigProvider.get(), userPreferencesProvider.get(), modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DependencyModule_ProvideTvPresenterFactory create(
            DependencyModule module,
            Provider<GtmCheckUnverifiedUserConfig> gtmCheckUnverifiedUserConfigProvider,
            Provider<UserPreferences> userPreferencesProvider,
            Provider<TVContract.Model> modelProvider) {
        return new DependencyModule_ProvideTvPresenterFactory(module, gtmCheckUnverifiedUserConfigProvider, userPreferencesProvider, modelProvider);
    }

    /**
     * Makes the same null-checked call as get, but the caller supplies the module and all three
     * dependencies.
     */
    public static TVContract.Presenter proxyProvideTvPresenter(
            DependencyModule instance,
            GtmCheckUnverifiedUserConfig gtmCheckUnverifiedUserConfig,
            UserPreferences userPreferences,
            TVContract.Model model) {
        return Preconditions.checkNotNull(
                instance.provideTvPresenter(gtmCheckUnverifiedUserConfig, userPreferences, model),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
