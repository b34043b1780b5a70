/*
 * Declares one method that receives an AboutPriorityChargingFragment so its dependencies can be
 * injected.
 */
package com.cynoria.charge.assist.ui.prioritycharging;

public interface AboutPriorityChargingFragment_GeneratedInjector {
  void injectAboutPriorityChargingFragment(AboutPriorityChargingFragment aboutPriorityChargingFragment);
}
