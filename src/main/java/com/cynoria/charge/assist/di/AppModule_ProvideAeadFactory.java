/*
 * Supplies a Tink Aead primitive by passing the application Context to AppModule.provideAead. The
 * account and settings data store factories in this package take an Aead provider as one of their
 * inputs.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import com.google.crypto.tink.Aead;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAeadFactory implements Factory<Aead> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideAeadFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public Aead get() {
    return provideAead(appContextProvider.get());
  }

  public static AppModule_ProvideAeadFactory create(Provider<Context> appContextProvider) {
    return new AppModule_ProvideAeadFactory(appContextProvider);
  }

  public static Aead provideAead(Context appContext) {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAead(appContext));
  }
}
