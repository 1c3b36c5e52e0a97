/*
 * Supplies a MainRepository by resolving a DataCentric from its provider and passing it to the
 * module's provideGeneralData method. The module instance is fixed at construction, and only the
 * DataCentric is fetched anew on each get.
 */
package com.valririx.androida.di;

import com.valririx.androida.viewmodel.MainRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeneralRepositoryModule_ProvideGeneralDataFactory implements Factory<MainRepository> {
  private final GeneralRepositoryModule module;

  private final Provider<DataCentric> authApiProvider;

  public GeneralRepositoryModule_ProvideGeneralDataFactory(GeneralRepositoryModule module,
      Provider<DataCentric> authApiProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public MainRepository get() {
    return provideGeneralData(module, authApiProvider.get());
  }

  public static GeneralRepositoryModule_ProvideGeneralDataFactory create(
      GeneralRepositoryModule module, Provider<DataCentric> authApiProvider) {
    return new GeneralRepositoryModule_ProvideGeneralDataFactory(module, authApiProvider);
  }

  public static MainRepository provideGeneralData(GeneralRepositoryModule instance,
      DataCentric authApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralData(authApi));
  }
}
