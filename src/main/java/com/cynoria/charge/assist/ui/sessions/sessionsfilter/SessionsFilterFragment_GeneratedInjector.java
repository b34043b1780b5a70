/*
 * Declares the single method through which SessionsFilterFragment receives its injected
 * dependencies.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter;

public interface SessionsFilterFragment_GeneratedInjector {
  void injectSessionsFilterFragment(SessionsFilterFragment sessionsFilterFragment);
}
