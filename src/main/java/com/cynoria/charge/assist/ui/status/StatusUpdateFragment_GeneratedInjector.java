/*
 * Declares one method that injects the dependencies of a StatusUpdateFragment.
 */
package com.cynoria.charge.assist.ui.status;

public interface StatusUpdateFragment_GeneratedInjector {
  void injectStatusUpdateFragment(StatusUpdateFragment statusUpdateFragment);
}
