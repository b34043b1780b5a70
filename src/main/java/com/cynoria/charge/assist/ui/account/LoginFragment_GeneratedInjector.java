/*
 * Declares the single method a component calls to inject a LoginFragment's members.
 */
package com.cynoria.charge.assist.ui.account;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
