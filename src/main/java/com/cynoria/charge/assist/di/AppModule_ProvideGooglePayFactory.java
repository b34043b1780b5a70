/*
 * Builds the GooglePay helper from a GooglePayTokenization. get() fetches one from its provider,
 * passes it to AppModule.provideGooglePay and returns the null-checked result.
 */
package com.cynoria.charge.assist.di;

import com.cynoria.charge.assist.utils.GooglePay;
import com.cynoria.charge.assist.utils.managers.GooglePayTokenization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGooglePayFactory implements Factory<GooglePay> {
  private final Provider<GooglePayTokenization> tokenizationProvider;

  public AppModule_ProvideGooglePayFactory(Provider<GooglePayTokenization> tokenizationProvider) {
    this.tokenizationProvider = tokenizationProvider;
  }

  @Override
  public GooglePay get() {
    // The input is the type that the Google Pay tokenization factory in this package supplies.
    // Which instance arrives depends on the provider given to create().
    return provideGooglePay(tokenizationProvider.get());
  }

  public static AppModule_ProvideGooglePayFactory create(
      Provider<GooglePayTokenization> tokenizationProvider) {
    return new AppModule_ProvideGooglePayFactory(tokenizationProvider);
  }

  public static GooglePay provideGooglePay(GooglePayTokenization tokenization) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGooglePay(tokenization));
  }
}
