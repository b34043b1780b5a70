/*
 * Registers PersonalChargerViewModel with Dagger multibindings. BindsModule maps its fully
 * qualified class name to the view model in a ViewModel map. KeyModule adds the identical name to
 * a string set, so both literals must change together.
 */
package com.cynoria.charge.assist.ui.personalcharger;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PersonalChargerViewModel_HiltModules {
  private PersonalChargerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A binding with no method body that exposes the injected PersonalChargerViewModel as a
     * ViewModel under the class-name key.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.personalcharger.PersonalChargerViewModel")
    public abstract ViewModel binds(PersonalChargerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned string must equal the StringKey on the binding above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.personalcharger.PersonalChargerViewModel";
    }
  }
}
