/*
 * Registers PlugAndChargeEntryViewModel with Hilt's view model lookup under its fully qualified
 * class name. KeyModule adds that name to a set of strings. BindsModule maps the same name to the
 * view model, typed as ViewModel. The two strings must stay identical, or the key and the binding
 * will not match.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlugAndChargeEntryViewModel_HiltModules {
  private PlugAndChargeEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.plugandcharge.PlugAndChargeEntryViewModel")
    public abstract ViewModel binds(PlugAndChargeEntryViewModel vm);
  }
}
