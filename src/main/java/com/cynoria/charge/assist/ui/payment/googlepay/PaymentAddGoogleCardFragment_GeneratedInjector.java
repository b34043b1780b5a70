/*
 * Declares one method that takes a PaymentAddGoogleCardFragment and injects its dependencies into
 * it.
 */
package com.cynoria.charge.assist.ui.payment.googlepay;

public interface PaymentAddGoogleCardFragment_GeneratedInjector {
  void injectPaymentAddGoogleCardFragment(PaymentAddGoogleCardFragment paymentAddGoogleCardFragment);
}
