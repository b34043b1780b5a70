/*
 * Builds TransactionOverviewViewModel instances for Dagger from four providers: a
 * SavedStateHandle, the Application, a PermissionManager and WalletPreferences. The constructor
 * and create only store the providers. get reads one value from each and hands them to
 * newInstance, which passes them to the view model constructor in the same order.
 */
package com.cynoria.charge.assist.ui.transactionoverview;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.utils.managers.PermissionManager;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionOverviewViewModel_Factory implements Factory<TransactionOverviewViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  public TransactionOverviewViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<WalletPreferences> walletPreferencesProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
  }

  @Override
  public TransactionOverviewViewModel get() {
    // Arguments are positional, so their order must stay aligned with newInstance and the view
    // model constructor. Each provider is read again on every get call.
    return newInstance(savedStateHandleProvider.get(), applicationProvider.get(), permissionManagerProvider.get(), walletPreferencesProvider.get());
  }

  public static TransactionOverviewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<WalletPreferences> walletPreferencesProvider) {
    return new TransactionOverviewViewModel_Factory(savedStateHandleProvider, applicationProvider, permissionManagerProvider, walletPreferencesProvider);
  }

  /**
   * Because this method is static, the view model can be built from values already in hand, with
   * no providers involved.
   */
  public static TransactionOverviewViewModel newInstance(SavedStateHandle savedStateHandle,
      Application application, PermissionManager permissionManager,
      WalletPreferences walletPreferences) {
    return new TransactionOverviewViewModel(savedStateHandle, application, permissionManager, walletPreferences);
  }
}
