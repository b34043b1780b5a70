/*
 * Registers SessionOptionsViewModel in two multibindings keyed by its fully qualified class name:
 * KeyModule adds the name to a set of Strings, and BindsModule maps the same name to the view
 * model typed as ViewModel. The two strings are identical.
 */
package com.cynoria.charge.assist.ui.options;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SessionOptionsViewModel_HiltModules {
  /**
   * Private constructor: the class only holds the two nested modules.
   */
  private SessionOptionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.options.SessionOptionsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.options.SessionOptionsViewModel")
    public abstract ViewModel binds(SessionOptionsViewModel vm);
  }
}
