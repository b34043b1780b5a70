/*
 * Registers FavoritesViewModel with Hilt's ViewModel multibindings. BindsModule puts the instance
 * into a string-keyed ViewModel map, and KeyModule adds the same class-name string to a set of
 * keys.
 */
package com.cynoria.charge.assist.ui.favorites;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavoritesViewModel_HiltModules {
  private FavoritesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.favorites.FavoritesViewModel")
    public abstract ViewModel binds(FavoritesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns exactly the BindsModule map key, so the set and map entries refer to one class.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.favorites.FavoritesViewModel";
    }
  }
}
