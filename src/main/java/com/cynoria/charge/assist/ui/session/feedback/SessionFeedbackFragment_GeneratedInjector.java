/*
 * Declares one method that takes a SessionFeedbackFragment so an injector can supply its
 * dependencies.
 */
package com.cynoria.charge.assist.ui.session.feedback;

public interface SessionFeedbackFragment_GeneratedInjector {
  void injectSessionFeedbackFragment(SessionFeedbackFragment sessionFeedbackFragment);
}
