/*
 * Registers SessionsViewModel with Hilt under its fully qualified class name; KeyModule
 * contributes the name to a string set and BindsModule maps the same name to the view model, so
 * the two literals must stay in step.
 */
package com.cynoria.charge.assist.ui.sessions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SessionsViewModel_HiltModules {
  private SessionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.sessions.SessionsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.sessions.SessionsViewModel")
    public abstract ViewModel binds(SessionsViewModel vm);
  }
}
