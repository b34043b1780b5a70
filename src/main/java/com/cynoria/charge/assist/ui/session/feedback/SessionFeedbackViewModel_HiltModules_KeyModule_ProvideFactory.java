/*
 * Exposes SessionFeedbackViewModel_HiltModules.KeyModule.provide as a Dagger Factory of String.
 * get and the static provide both return the class-name key after a non-null check. create always
 * returns the single instance from InstanceHolder, which the JVM initialises on first access.
 */
package com.cynoria.charge.assist.ui.session.feedback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SessionFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method ever returns null, so the string set never receives a null
    // entry.
    return Preconditions.checkNotNullFromProvides(SessionFeedbackViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SessionFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
