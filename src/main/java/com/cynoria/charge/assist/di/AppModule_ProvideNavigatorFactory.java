/*
 * Supplies a Navigator from AppModule.provideNavigator, which needs no inputs. The factory
 * therefore has no state, and create() returns one shared instance that is built the first time it
 * is asked for.
 */
package com.cynoria.charge.assist.di;

import com.cynoria.charge.assist.utils.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNavigatorFactory implements Factory<Navigator> {
  @Override
  public Navigator get() {
    return provideNavigator();
  }

  public static AppModule_ProvideNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Navigator provideNavigator() {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNavigator());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideNavigatorFactory INSTANCE = new AppModule_ProvideNavigatorFactory();
  }
}
