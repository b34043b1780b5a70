/*
 * Supplies the androidx NotificationManagerCompat by passing the application Context to
 * AppModule.provideNotificationManagerCompat and null-checking what comes back.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManagerCompatFactory implements Factory<NotificationManagerCompat> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideNotificationManagerCompatFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    // The Context provider is read on each call and nothing is stored, so every get() reaches the
    // module again.
    return provideNotificationManagerCompat(appContextProvider.get());
  }

  public static AppModule_ProvideNotificationManagerCompatFactory create(
      Provider<Context> appContextProvider) {
    return new AppModule_ProvideNotificationManagerCompatFactory(appContextProvider);
  }

  public static NotificationManagerCompat provideNotificationManagerCompat(Context appContext) {
    // A null result fails at once with a NullPointerException instead of reaching notification
    // code.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNotificationManagerCompat(appContext));
  }
}
