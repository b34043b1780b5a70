/*
 * Declares the single method a Dagger component uses to inject a MainActivity.
 */
package com.cynoria.charge.assist.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
