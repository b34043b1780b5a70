/*
 * Declares the single method a component calls to inject a FinalizeAccountFragment's members.
 */
package com.cynoria.charge.assist.ui.account;

public interface FinalizeAccountFragment_GeneratedInjector {
  void injectFinalizeAccountFragment(FinalizeAccountFragment finalizeAccountFragment);
}
