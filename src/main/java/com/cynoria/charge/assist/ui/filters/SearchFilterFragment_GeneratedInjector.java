/*
 * Declares the one method a Dagger component implements to inject a SearchFilterFragment.
 */
package com.cynoria.charge.assist.ui.filters;

public interface SearchFilterFragment_GeneratedInjector {
  void injectSearchFilterFragment(SearchFilterFragment searchFilterFragment);
}
