/*
 * Lets the dependency graph fill in a LocationOptionsFragment's injected members.
 */
package com.cynoria.charge.assist.ui.options;

public interface LocationOptionsFragment_GeneratedInjector {
  void injectLocationOptionsFragment(LocationOptionsFragment locationOptionsFragment);
}
