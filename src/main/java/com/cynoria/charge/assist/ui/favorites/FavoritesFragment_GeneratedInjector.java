/*
 * Declares the single method a component calls to inject a FavoritesFragment's members.
 */
package com.cynoria.charge.assist.ui.favorites;

public interface FavoritesFragment_GeneratedInjector {
  void injectFavoritesFragment(FavoritesFragment favoritesFragment);
}
