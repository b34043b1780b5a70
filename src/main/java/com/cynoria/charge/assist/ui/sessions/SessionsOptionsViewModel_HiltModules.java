/*
 * Registers SessionsOptionsViewModel with Hilt under its fully qualified class name: KeyModule
 * adds the name to a string set and BindsModule maps that same name to the view model, so both
 * literals must match exactly.
 */
package com.cynoria.charge.assist.ui.sessions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SessionsOptionsViewModel_HiltModules {
  private SessionsOptionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.sessions.SessionsOptionsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.sessions.SessionsOptionsViewModel")
    public abstract ViewModel binds(SessionsOptionsViewModel vm);
  }
}
