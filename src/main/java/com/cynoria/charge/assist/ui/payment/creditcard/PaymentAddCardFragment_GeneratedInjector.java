/*
 * Declares the method that injects dependencies into PaymentAddCardFragment.
 */
package com.cynoria.charge.assist.ui.payment.creditcard;

public interface PaymentAddCardFragment_GeneratedInjector {
  void injectPaymentAddCardFragment(PaymentAddCardFragment paymentAddCardFragment);
}
