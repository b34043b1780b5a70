/*
 * Registers PaymentAddGoogleCardViewModel with Dagger multibindings through two modules.
 * BindsModule adds the view model to a map of ViewModel keyed by its fully qualified class name.
 * KeyModule adds that same name to a set of strings. Both strings must stay identical for a key in
 * the set to find its map entry.
 */
package com.cynoria.charge.assist.ui.payment.googlepay;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaymentAddGoogleCardViewModel_HiltModules {
  private PaymentAddGoogleCardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds exposes the injected view model as a ViewModel without a provider body. The string key
     * must match the value KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardViewModel")
    public abstract ViewModel binds(PaymentAddGoogleCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one element to a set of strings. A second contribution with the same string
     * collapses into a single set entry.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.payment.googlepay.PaymentAddGoogleCardViewModel";
    }
  }
}
