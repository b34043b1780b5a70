/*
 * Declares one method that receives a ServicerFragment so its dependencies can be injected.
 */
package com.cynoria.charge.assist.ui.servicer;

public interface ServicerFragment_GeneratedInjector {
  void injectServicerFragment(ServicerFragment servicerFragment);
}
