/*
 * Declares one method that takes a PersonalChargerFragment and injects its dependencies into it.
 */
package com.cynoria.charge.assist.ui.personalcharger;

public interface PersonalChargerFragment_GeneratedInjector {
  void injectPersonalChargerFragment(PersonalChargerFragment personalChargerFragment);
}
