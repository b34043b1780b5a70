/*
 * Dagger factory for ChargeCardValidationDataSource. It holds three providers (WorkManager, the
 * general SharedPreferencesManager and NotificationRepository) and calls none of them until get().
 * get() resolves each once, in field order, and passes the results to newInstance, which simply
 * invokes the constructor.
 */
package com.cynoria.charge.assist.repository;

import androidx.work.WorkManager;

import com.cynoria.charge.assist.utils.SharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeCardValidationDataSource_Factory implements Factory<ChargeCardValidationDataSource> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<SharedPreferencesManager> generalPreferenceManagerProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public ChargeCardValidationDataSource_Factory(Provider<WorkManager> workManagerProvider,
      Provider<SharedPreferencesManager> generalPreferenceManagerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.workManagerProvider = workManagerProvider;
    this.generalPreferenceManagerProvider = generalPreferenceManagerProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public ChargeCardValidationDataSource get() {
    // Builds a fresh data source per call; the three values are fetched in argument order, so a
    // provider that throws stops construction before later providers are asked.
    return newInstance(workManagerProvider.get(), generalPreferenceManagerProvider.get(), notificationRepositoryProvider.get());
  }

  public static ChargeCardValidationDataSource_Factory create(
      Provider<WorkManager> workManagerProvider,
      Provider<SharedPreferencesManager> generalPreferenceManagerProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new ChargeCardValidationDataSource_Factory(workManagerProvider, generalPreferenceManagerProvider, notificationRepositoryProvider);
  }

  /**
   * Can be called directly with ready instances; it passes them to the constructor in the same
   * order and adds no null checks.
   */
  public static ChargeCardValidationDataSource newInstance(WorkManager workManager,
      SharedPreferencesManager generalPreferenceManager,
      NotificationRepository notificationRepository) {
    return new ChargeCardValidationDataSource(workManager, generalPreferenceManager, notificationRepository);
  }
}
