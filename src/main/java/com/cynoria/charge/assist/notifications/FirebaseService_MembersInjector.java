/*
 * Fills the four dependency fields of a FirebaseService that has already been constructed:
 * preferences, notification repository, notification manager and alert store. The constructor only
 * stores the Providers; no dependency is created until injectMembers runs. That method takes one
 * value from each Provider and hands it to a matching static setter, which writes the field
 * directly. Those fields must therefore be accessible from this package. The static setters can
 * also be called one by one without any Provider.
 */
package com.cynoria.charge.assist.notifications;

import androidx.core.app.NotificationManagerCompat;

import com.cynoria.charge.assist.repository.NotificationRepository;
import com.cynoria.charge.assist.utils.AlertStore;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseService_MembersInjector implements MembersInjector<FirebaseService> {
  private final Provider<SharedPreferencesManager> preferencesProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<NotificationManagerCompat> notificationManagerProvider;

  private final Provider<AlertStore> alertStoreProvider;

  public FirebaseService_MembersInjector(Provider<SharedPreferencesManager> preferencesProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<AlertStore> alertStoreProvider) {
    this.preferencesProvider = preferencesProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.alertStoreProvider = alertStoreProvider;
  }

  /**
   * Does the same as the constructor and keeps the four Providers without calling them.
   */
  public static MembersInjector<FirebaseService> create(
      Provider<SharedPreferencesManager> preferencesProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<NotificationManagerCompat> notificationManagerProvider,
      Provider<AlertStore> alertStoreProvider) {
    return new FirebaseService_MembersInjector(preferencesProvider, notificationRepositoryProvider, notificationManagerProvider, alertStoreProvider);
  }

  @Override
  public void injectMembers(FirebaseService instance) {
    // Fields are set in a fixed order, preferences first and alert store last. Calling
    // injectMembers again asks every Provider once more and overwrites the fields with whatever
    // they return.
    injectPreferences(instance, preferencesProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectAlertStore(instance, alertStoreProvider.get());
  }

  public static void injectPreferences(FirebaseService instance,
      SharedPreferencesManager preferences) {
    // The value is assigned as given with no null check, so passing null leaves the field null.
    instance.preferences = preferences;
  }

  public static void injectNotificationRepository(FirebaseService instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectNotificationManager(FirebaseService instance,
      NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectAlertStore(FirebaseService instance, AlertStore alertStore) {
    // Like the other setters, this touches only its own field and leaves the other three
    // unchanged.
    instance.alertStore = alertStore;
  }
}
