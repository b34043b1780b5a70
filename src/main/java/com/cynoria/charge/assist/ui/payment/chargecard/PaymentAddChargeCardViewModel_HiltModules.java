/*
 * Registers PaymentAddChargeCardViewModel through two multibindings. BindsModule puts the instance
 * into a ViewModel map under the class's full name. KeyModule contributes the identical name to a
 * set of strings.
 */
package com.cynoria.charge.assist.ui.payment.chargecard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaymentAddChargeCardViewModel_HiltModules {
  private PaymentAddChargeCardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must stay identical to the literal returned by KeyModule.provide below, so a rename
     * or package move means changing both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardViewModel")
    public abstract ViewModel binds(PaymentAddChargeCardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.payment.chargecard.PaymentAddChargeCardViewModel";
    }
  }
}
