/*
 * Registers WalletViewModel with Dagger multibindings. BindsModule places it in a map of ViewModel
 * keyed by its fully qualified class name. KeyModule adds the same name to a set of strings, so
 * the two literals must stay equal.
 */
package com.cynoria.charge.assist.ui.payment.wallet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WalletViewModel_HiltModules {
  private WalletViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected WalletViewModel as a ViewModel under the class-name key, with no method
     * body.
     */
    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.payment.wallet.WalletViewModel")
    public abstract ViewModel binds(WalletViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the string that must match the map key used in BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.cynoria.charge.assist.ui.payment.wallet.WalletViewModel";
    }
  }
}
