/*
 * Dagger factory for Stripe that delegates to AppModule.provideStripe, reading the context from
 * its Provider on each get(). A null result throws rather than reaching injection sites.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;
import com.stripe.android.Stripe;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideStripeFactory implements Factory<Stripe> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideStripeFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Stripe get() {
    // Each call builds a new Stripe and reads the publishable key again.
    return provideStripe(appContextProvider.get());
  }

  public static AppModule_ProvideStripeFactory create(Provider<Context> appContextProvider) {
    return new AppModule_ProvideStripeFactory(appContextProvider);
  }

  public static Stripe provideStripe(Context appContext) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStripe(appContext));
  }
}
