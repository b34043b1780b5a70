/*
 * Assembles a ForcedUpdateRepository from an AppSettingsRepository and a ForcedUpdatePreferences.
 * create() stores providers for both, and get() pulls one of each and passes them, settings first,
 * to AppModule.provideForcedUpdateRepository. The preferences input is the same type that the
 * forced update preferences factory in this package supplies.
 */
package com.cynoria.charge.assist.di;

import com.cynoria.charge.assist.repository.settings.AppSettingsRepository;
import com.cynoria.charge.assist.repository.update.ForcedUpdatePreferences;
import com.cynoria.charge.assist.repository.update.ForcedUpdateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideForcedUpdateRepositoryFactory implements Factory<ForcedUpdateRepository> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<ForcedUpdatePreferences> forcedUpdatePreferencesProvider;

  public AppModule_ProvideForcedUpdateRepositoryFactory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<ForcedUpdatePreferences> forcedUpdatePreferencesProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.forcedUpdatePreferencesProvider = forcedUpdatePreferencesProvider;
  }

  @Override
  public ForcedUpdateRepository get() {
    // The providers are read in argument order, and if either provider throws, no repository is
    // built.
    return provideForcedUpdateRepository(appSettingsRepositoryProvider.get(), forcedUpdatePreferencesProvider.get());
  }

  public static AppModule_ProvideForcedUpdateRepositoryFactory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<ForcedUpdatePreferences> forcedUpdatePreferencesProvider) {
    return new AppModule_ProvideForcedUpdateRepositoryFactory(appSettingsRepositoryProvider, forcedUpdatePreferencesProvider);
  }

  public static ForcedUpdateRepository provideForcedUpdateRepository(
      AppSettingsRepository appSettingsRepository,
      ForcedUpdatePreferences forcedUpdatePreferences) {
    // The module result is null-checked, so a null repository fails here with a
    // NullPointerException rather than at its first use.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideForcedUpdateRepository(appSettingsRepository, forcedUpdatePreferences));
  }
}
