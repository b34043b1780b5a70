/*
 * Declares the single method a Dagger component uses to inject a BaseFragment.
 */
package com.cynoria.charge.assist.ui;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
