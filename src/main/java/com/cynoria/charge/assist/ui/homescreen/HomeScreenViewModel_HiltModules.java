/*
 * Registers HomeScreenViewModel through two Dagger modules. BindsModule adds the instance to a map
 * of ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set
 * of strings.
 */
package com.cynoria.charge.assist.ui.homescreen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeScreenViewModel_HiltModules {
  private HomeScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string here must stay equal to the one KeyModule.provide returns, since both refer
     * to the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel")
    public abstract ViewModel binds(HomeScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds one element to a Set<String> multibinding and leaves the other contributions in place.
     */
    @Provides
    @IntoSet
    public static String provide() {

      return "com.cynoria.charge.assist.ui.homescreen.HomeScreenViewModel";
    }
  }
}
