/*
 * Registers QaDialogViewModel with Hilt through two Dagger modules. BindsModule places the view
 * model in a ViewModel map under its fully qualified class name. KeyModule adds that same name to
 * a set of strings.
 */
package com.cynoria.charge.assist.ui.qa;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QaDialogViewModel_HiltModules {
  private QaDialogViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string KeyModule returns are the same literal, and changing one without the
     * other makes the map entry and the set entry disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.qa.QaDialogViewModel")
    public abstract ViewModel binds(QaDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.qa.QaDialogViewModel";
    }
  }
}
