/*
 * Registers TransactionOverviewViewModel with Hilt in two ways. BindsModule puts the view model
 * into a ViewModel map under its class-name key, and KeyModule contributes the same string to a
 * set of keys.
 */
package com.cynoria.charge.assist.ui.transactionoverview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TransactionOverviewViewModel_HiltModules {
  private TransactionOverviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewViewModel")
    public abstract ViewModel binds(TransactionOverviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same string as the StringKey on binds, but it is written separately, so
      // renaming the class means changing both.
      return "com.cynoria.charge.assist.ui.transactionoverview.TransactionOverviewViewModel";
    }
  }
}
