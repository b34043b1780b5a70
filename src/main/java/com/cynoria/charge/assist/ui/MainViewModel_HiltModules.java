/*
 * Registers MainViewModel with Hilt's ViewModel multibindings. BindsModule puts the instance into
 * a string-keyed ViewModel map, and KeyModule adds the same class-name string to a set of keys.
 */
package com.cynoria.charge.assist.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  /**
   * The private constructor keeps this class as a holder for the two modules only.
   */
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the same string that KeyModule returns, so both bindings name the same class.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.MainViewModel";
    }
  }
}
