/*
 * Supplies a GooglePayManager from AppModule.provideGooglePayManager, which takes no inputs.
 * create() therefore returns one shared factory instance instead of building a new one.
 */
package com.cynoria.charge.assist.di;

import com.cynoria.charge.assist.utils.managers.GooglePayManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGooglePayManagerFactory implements Factory<GooglePayManager> {
  @Override
  public GooglePayManager get() {
    return provideGooglePayManager();
  }

  public static AppModule_ProvideGooglePayManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GooglePayManager provideGooglePayManager() {
    // Each call still runs the module method; only the factory itself is shared.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGooglePayManager());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideGooglePayManagerFactory INSTANCE = new AppModule_ProvideGooglePayManagerFactory();
  }
}
