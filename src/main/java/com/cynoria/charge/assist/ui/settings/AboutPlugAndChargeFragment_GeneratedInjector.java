/*
 * Declares the single method through which AboutPlugAndChargeFragment receives its injected
 * dependencies.
 */
package com.cynoria.charge.assist.ui.settings;

public interface AboutPlugAndChargeFragment_GeneratedInjector {
  void injectAboutPlugAndChargeFragment(AboutPlugAndChargeFragment aboutPlugAndChargeFragment);
}
