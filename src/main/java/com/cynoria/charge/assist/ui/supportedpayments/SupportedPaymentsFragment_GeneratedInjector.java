/*
 * Declares one method that injects the dependencies of a SupportedPaymentsFragment.
 */
package com.cynoria.charge.assist.ui.supportedpayments;

public interface SupportedPaymentsFragment_GeneratedInjector {
  void injectSupportedPaymentsFragment(SupportedPaymentsFragment supportedPaymentsFragment);
}
