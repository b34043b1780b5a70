/*
 * Declares the single method through which SettingsFragment receives its injected dependencies.
 */
package com.cynoria.charge.assist.ui.settings;

public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
