/*
 * Declares the single method a component calls to inject an AccountSettingsFragment's members.
 */
package com.cynoria.charge.assist.ui.account;

public interface AccountSettingsFragment_GeneratedInjector {
  void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment);
}
