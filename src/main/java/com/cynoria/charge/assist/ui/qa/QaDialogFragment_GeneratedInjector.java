/*
 * Declares one method that receives a QaDialogFragment so its dependencies can be injected.
 */
package com.cynoria.charge.assist.ui.qa;

public interface QaDialogFragment_GeneratedInjector {
  void injectQaDialogFragment(QaDialogFragment qaDialogFragment);
}
