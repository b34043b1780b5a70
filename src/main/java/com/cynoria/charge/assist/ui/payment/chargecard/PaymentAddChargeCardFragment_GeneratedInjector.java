/*
 * Declares the method that injects dependencies into PaymentAddChargeCardFragment.
 */
package com.cynoria.charge.assist.ui.payment.chargecard;

public interface PaymentAddChargeCardFragment_GeneratedInjector {
  void injectPaymentAddChargeCardFragment(PaymentAddChargeCardFragment paymentAddChargeCardFragment);
}
