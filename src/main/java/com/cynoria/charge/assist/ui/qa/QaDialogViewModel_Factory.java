/*
 * Builds QaDialogViewModel objects for Dagger from a UserManager and a SharedPreferencesManager.
 * The constructor and create only store the two providers. get asks each provider for a value and
 * passes both to newInstance, which calls the view model constructor.
 */
package com.cynoria.charge.assist.ui.qa;

import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.charge.assist.utils.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QaDialogViewModel_Factory implements Factory<QaDialogViewModel> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesProvider;

  public QaDialogViewModel_Factory(Provider<UserManager> userManagerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    this.userManagerProvider = userManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public QaDialogViewModel get() {
    // Both providers are asked again on every call, so whether two view models share a UserManager
    // or preferences object depends on how those providers are scoped.
    return newInstance(userManagerProvider.get(), sharedPreferencesProvider.get());
  }

  public static QaDialogViewModel_Factory create(Provider<UserManager> userManagerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    return new QaDialogViewModel_Factory(userManagerProvider, sharedPreferencesProvider);
  }

  /**
   * Static, so a caller that already holds both dependencies can build the view model without a
   * factory instance.
   */
  public static QaDialogViewModel newInstance(UserManager userManager,
      SharedPreferencesManager sharedPreferences) {
    return new QaDialogViewModel(userManager, sharedPreferences);
  }
}
