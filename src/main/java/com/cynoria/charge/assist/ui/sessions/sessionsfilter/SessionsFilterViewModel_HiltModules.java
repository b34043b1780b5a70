/*
 * Registers SessionsFilterViewModel with Hilt's view-model lookup through two Dagger modules.
 * KeyModule adds the class name to a string set, and BindsModule puts the view model into a map
 * under that same string.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SessionsFilterViewModel_HiltModules {
  private SessionsFilterViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This value must equal the @StringKey in BindsModule character for character, since the set
      // entry and the map key are matched by value.
      return "com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterViewModel")
    public abstract ViewModel binds(SessionsFilterViewModel vm);
  }
}
