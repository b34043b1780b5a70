/*
 * Registers SessionConsumptionPickerViewModel with Hilt through two Dagger modules. BindsModule
 * binds the view model into a ViewModel map under its fully qualified class name. KeyModule adds
 * that same name to a set of strings, so both collections refer to the view model by one key.
 */
package com.cynoria.charge.assist.ui.session.consumption;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SessionConsumptionPickerViewModel_HiltModules {
  private SessionConsumptionPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key literal must match the one KeyModule returns, or the map and the key set disagree
     * about this view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerViewModel")
    public abstract ViewModel binds(SessionConsumptionPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.session.consumption.SessionConsumptionPickerViewModel";
    }
  }
}
