/*
 * Declares the one method a Dagger component implements to inject a ForcedUpdateFragment.
 */
package com.cynoria.charge.assist.ui.forceupdate;

public interface ForcedUpdateFragment_GeneratedInjector {
  void injectForcedUpdateFragment(ForcedUpdateFragment forcedUpdateFragment);
}
