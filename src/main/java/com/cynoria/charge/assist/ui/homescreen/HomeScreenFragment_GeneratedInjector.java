/*
 * Declares the one method a Dagger component implements to inject a HomeScreenFragment.
 */
package com.cynoria.charge.assist.ui.homescreen;

public interface HomeScreenFragment_GeneratedInjector {
  void injectHomeScreenFragment(HomeScreenFragment homeScreenFragment);
}
