/*
 * Supplies a GooglePayTokenization by passing the application Context to
 * AppModule.provideGooglePayTokenization. The GooglePay factory in this package consumes this
 * type.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import com.cynoria.charge.assist.utils.managers.GooglePayTokenization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGooglePayTokenizationFactory implements Factory<GooglePayTokenization> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideGooglePayTokenizationFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public GooglePayTokenization get() {
    // The Context is fetched on every call and the module is asked each time, so no tokenization
    // object is kept.
    return provideGooglePayTokenization(appContextProvider.get());
  }

  public static AppModule_ProvideGooglePayTokenizationFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideGooglePayTokenizationFactory(appContextProvider);
  }

  public static GooglePayTokenization provideGooglePayTokenization(Context appContext) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGooglePayTokenization(appContext));
  }
}
