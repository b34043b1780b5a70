/*
 * Supplies the PersonalChargerViewModel class-name key as a Factory of String by delegating to
 * KeyModule.provide. create returns one shared, stateless instance.
 */
package com.cynoria.charge.assist.ui.personalcharger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalChargerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PersonalChargerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, since a provides method may not yield null.
    return Preconditions.checkNotNullFromProvides(PersonalChargerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Initialised on the first read through the holder class. The result is a lazily created
     * singleton that needs no locking.
     */
    private static final PersonalChargerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalChargerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
