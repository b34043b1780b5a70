/*
 * Declares the single method through which ChargeGroupsFragment receives its injected
 * dependencies.
 */
package com.cynoria.charge.assist.ui.settings;

public interface ChargeGroupsFragment_GeneratedInjector {
  void injectChargeGroupsFragment(ChargeGroupsFragment chargeGroupsFragment);
}
