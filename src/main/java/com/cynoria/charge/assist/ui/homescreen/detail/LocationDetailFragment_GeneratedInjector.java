/*
 * Lets the dependency graph fill in a LocationDetailFragment's injected members.
 */
package com.cynoria.charge.assist.ui.homescreen.detail;

public interface LocationDetailFragment_GeneratedInjector {
  void injectLocationDetailFragment(LocationDetailFragment locationDetailFragment);
}
