/*
 * Registers CompletedSessionViewModel with Hilt under its fully qualified class name. KeyModule
 * contributes the name to a set of strings and BindsModule maps the same name to the view model,
 * so the two literals must stay identical for a lookup by key to succeed.
 */
package com.cynoria.charge.assist.ui.session.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CompletedSessionViewModel_HiltModules {
  private CompletedSessionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.session.history.CompletedSessionViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.session.history.CompletedSessionViewModel")
    public abstract ViewModel binds(CompletedSessionViewModel vm);
  }
}
