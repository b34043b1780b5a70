/*
 * Lets the dependency graph fill in a SessionOptionsFragment's injected members.
 */
package com.cynoria.charge.assist.ui.options;

public interface SessionOptionsFragment_GeneratedInjector {
  void injectSessionOptionsFragment(SessionOptionsFragment sessionOptionsFragment);
}
