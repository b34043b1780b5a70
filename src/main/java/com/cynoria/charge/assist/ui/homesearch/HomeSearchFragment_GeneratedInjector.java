/*
 * Lets the dependency graph fill in a HomeSearchFragment's injected members.
 */
package com.cynoria.charge.assist.ui.homesearch;

public interface HomeSearchFragment_GeneratedInjector {
  void injectHomeSearchFragment(HomeSearchFragment homeSearchFragment);
}
