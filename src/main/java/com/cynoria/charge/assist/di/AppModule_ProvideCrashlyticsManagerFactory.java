/*
 * Supplies a CrashlyticsManager from AppModule.provideCrashlyticsManager, which needs no inputs.
 * The factory therefore has no fields, and create() hands back one shared instance.
 */
package com.cynoria.charge.assist.di;

import com.cynoria.charge.assist.utils.CrashlyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCrashlyticsManagerFactory implements Factory<CrashlyticsManager> {
  @Override
  public CrashlyticsManager get() {
    return provideCrashlyticsManager();
  }

  public static AppModule_ProvideCrashlyticsManagerFactory create() {
    // The holder class is initialised on first access, so the single factory is built once and
    // only when first needed.
    return InstanceHolder.INSTANCE;
  }

  public static CrashlyticsManager provideCrashlyticsManager() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCrashlyticsManager());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideCrashlyticsManagerFactory INSTANCE = new AppModule_ProvideCrashlyticsManagerFactory();
  }
}
