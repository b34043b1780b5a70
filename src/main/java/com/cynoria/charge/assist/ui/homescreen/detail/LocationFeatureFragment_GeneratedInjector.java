/*
 * Lets the dependency graph fill in a LocationFeatureFragment's injected members.
 */
package com.cynoria.charge.assist.ui.homescreen.detail;

public interface LocationFeatureFragment_GeneratedInjector {
  void injectLocationFeatureFragment(LocationFeatureFragment locationFeatureFragment);
}
