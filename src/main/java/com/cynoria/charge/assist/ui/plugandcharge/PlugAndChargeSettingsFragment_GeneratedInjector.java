/*
 * Declares one method that injects dependencies into a PlugAndChargeSettingsFragment.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

public interface PlugAndChargeSettingsFragment_GeneratedInjector {
  void injectPlugAndChargeSettingsFragment(PlugAndChargeSettingsFragment plugAndChargeSettingsFragment);
}
