/*
 * Supplies ForcedUpdatePreferences by passing the application Context to
 * AppModule.provideForcedUpdatePreferences. The forced update repository factory in this package
 * takes this type as one of its two inputs.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import com.cynoria.charge.assist.repository.update.ForcedUpdatePreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideForcedUpdatePreferencesFactory implements Factory<ForcedUpdatePreferences> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideForcedUpdatePreferencesFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ForcedUpdatePreferences get() {
    // Each call fetches the Context and asks the module again, so no preferences object is cached.
    return provideForcedUpdatePreferences(appContextProvider.get());
  }

  public static AppModule_ProvideForcedUpdatePreferencesFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideForcedUpdatePreferencesFactory(appContextProvider);
  }

  public static ForcedUpdatePreferences provideForcedUpdatePreferences(Context appContext) {
    // Throws a NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideForcedUpdatePreferences(appContext));
  }
}
