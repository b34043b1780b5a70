/*
 * Registers SessionFeedbackViewModel in two Dagger multibindings, both keyed by its fully
 * qualified class name. BindsModule maps that name to the view model as a ViewModel, and KeyModule
 * adds the same name to a set of strings.
 */
package com.cynoria.charge.assist.ui.session.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SessionFeedbackViewModel_HiltModules {
  private SessionFeedbackViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackViewModel")
    public abstract ViewModel binds(SessionFeedbackViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.session.feedback.SessionFeedbackViewModel";
    }
  }
}
