package com.valririx.androida.viewmodel;

import android.app.Application;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.annotation.processing.Generated;
import javax.inject.Provider;

@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MainRepository> mProxyProvider;

  public MainViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MainRepository> mProxyProvider) {
    this.applicationProvider = applicationProvider;
    this.mProxyProvider = mProxyProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(applicationProvider.get(), mProxyProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MainRepository> mProxyProvider) {
    return new MainViewModel_Factory(applicationProvider, mProxyProvider);
  }

  public static MainViewModel newInstance(Application application, MainRepository mProxy) {
    return new MainViewModel(application, mProxy);
  }
}
