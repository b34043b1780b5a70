/*
 * Declares one method that receives a SessionConsumptionPickerFragment so its dependencies can be
 * injected.
 */
package com.cynoria.charge.assist.ui.session.consumption;

public interface SessionConsumptionPickerFragment_GeneratedInjector {
  void injectSessionConsumptionPickerFragment(SessionConsumptionPickerFragment sessionConsumptionPickerFragment);
}
