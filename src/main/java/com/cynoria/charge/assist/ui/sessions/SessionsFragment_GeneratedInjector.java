/*
 * Lets a Hilt component inject dependencies into an existing SessionsFragment.
 */
package com.cynoria.charge.assist.ui.sessions;

public interface SessionsFragment_GeneratedInjector {
  void injectSessionsFragment(SessionsFragment sessionsFragment);
}
