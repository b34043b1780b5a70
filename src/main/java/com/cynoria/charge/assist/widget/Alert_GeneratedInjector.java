/*
 * Declares the one hook through which an existing Alert gets its injected fields.
 */
package com.cynoria.charge.assist.widget;

public interface Alert_GeneratedInjector {
  void injectAlert(Alert alert);
}
