/*
 * Supplies a FirebaseAnalyticsHelper by passing a Context from its provider to
 * AppModule.provideAnalyticsManager.
 */
package com.cynoria.charge.assist.di;

import android.content.Context;

import com.cynoria.charge.assist.utils.FirebaseAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsManagerFactory implements Factory<FirebaseAnalyticsHelper> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAnalyticsManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalyticsHelper get() {
    // The Context is fetched on each call and no helper is kept, so repeated get() calls go back
    // to the module each time.
    return provideAnalyticsManager(contextProvider.get());
  }

  public static AppModule_ProvideAnalyticsManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAnalyticsManagerFactory(contextProvider);
  }

  public static FirebaseAnalyticsHelper provideAnalyticsManager(Context context) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticsManager(context));
  }
}
