/*
 * Registers HomeSearchViewModel in two multibindings keyed by its fully qualified class name:
 * KeyModule adds the name to a set of Strings, and BindsModule maps the same name to the view
 * model typed as ViewModel. The two strings are identical.
 */
package com.cynoria.charge.assist.ui.homesearch;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeSearchViewModel_HiltModules {
  /**
   * Private constructor: the class only holds the two nested modules.
   */
  private HomeSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.homesearch.HomeSearchViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.homesearch.HomeSearchViewModel")
    public abstract ViewModel binds(HomeSearchViewModel vm);
  }
}
