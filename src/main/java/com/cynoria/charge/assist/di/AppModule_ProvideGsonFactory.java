/*
 * Stateless Dagger factory: each get() calls AppModule.provideGson, creating a new Gson, and
 * throws if the module returns null.
 */
package com.cynoria.charge.assist.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGsonFactory implements Factory<Gson> {

  @Override
  public Gson get() {
    return provideGson();
  }

  public static AppModule_ProvideGsonFactory create() {
    return new AppModule_ProvideGsonFactory();
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGson());
  }
}
