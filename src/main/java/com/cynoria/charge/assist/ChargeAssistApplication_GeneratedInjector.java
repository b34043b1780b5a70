package com.cynoria.charge.assist;

/**
 * Implemented by the component to fill the injected fields of an existing ChargeAssistApplication.
 */
public interface ChargeAssistApplication_GeneratedInjector {
  void injectChargeAssistApplication(ChargeAssistApplication chargeAssistApplication);
}
