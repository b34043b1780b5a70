/*
 * Declares one method that injects dependencies into a PlugAndChargeEntryFragment.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

public interface PlugAndChargeEntryFragment_GeneratedInjector {
  void injectPlugAndChargeEntryFragment(PlugAndChargeEntryFragment plugAndChargeEntryFragment);
}
