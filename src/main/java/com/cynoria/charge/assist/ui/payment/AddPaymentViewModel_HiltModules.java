/*
 * Registers AddPaymentViewModel through two multibindings. BindsModule adds the instance to a
 * ViewModel map under the class's full name. KeyModule adds that same name to a set of strings.
 */
package com.cynoria.charge.assist.ui.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddPaymentViewModel_HiltModules {
  private AddPaymentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key is the same literal that KeyModule.provide returns, so renaming or moving the class
     * means changing both strings together.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.payment.AddPaymentViewModel")
    public abstract ViewModel binds(AddPaymentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.payment.AddPaymentViewModel";
    }
  }
}
