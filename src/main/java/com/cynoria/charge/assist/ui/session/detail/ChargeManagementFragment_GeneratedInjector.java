/*
 * Declares one method that takes a ChargeManagementFragment so an injector can supply its
 * dependencies.
 */
package com.cynoria.charge.assist.ui.session.detail;

public interface ChargeManagementFragment_GeneratedInjector {
  void injectChargeManagementFragment(ChargeManagementFragment chargeManagementFragment);
}
