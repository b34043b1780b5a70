/*
 * Declares the method that injects dependencies into PaymentAddFragment.
 */
package com.cynoria.charge.assist.ui.payment;

public interface PaymentAddFragment_GeneratedInjector {
  void injectPaymentAddFragment(PaymentAddFragment paymentAddFragment);
}
