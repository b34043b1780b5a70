/*
 * Lets a Hilt component inject dependencies into an existing SessionsOptionsFragment.
 */
package com.cynoria.charge.assist.ui.sessions;

public interface SessionsOptionsFragment_GeneratedInjector {
  void injectSessionsOptionsFragment(SessionsOptionsFragment sessionsOptionsFragment);
}
