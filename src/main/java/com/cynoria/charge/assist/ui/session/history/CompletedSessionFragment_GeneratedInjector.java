/*
 * Lets a Hilt component inject dependencies into an existing CompletedSessionFragment.
 */
package com.cynoria.charge.assist.ui.session.history;

public interface CompletedSessionFragment_GeneratedInjector {
  void injectCompletedSessionFragment(CompletedSessionFragment completedSessionFragment);
}
