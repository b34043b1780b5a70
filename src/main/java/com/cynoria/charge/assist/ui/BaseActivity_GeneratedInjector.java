/*
 * Declares the single method a Dagger component uses to inject a BaseActivity.
 */
package com.cynoria.charge.assist.ui;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
