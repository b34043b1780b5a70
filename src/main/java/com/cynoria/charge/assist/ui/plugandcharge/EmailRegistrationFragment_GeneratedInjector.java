/*
 * Declares one method that injects dependencies into an EmailRegistrationFragment.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

public interface EmailRegistrationFragment_GeneratedInjector {
  void injectEmailRegistrationFragment(EmailRegistrationFragment emailRegistrationFragment);
}
