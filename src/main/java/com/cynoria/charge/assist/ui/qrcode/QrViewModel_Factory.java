/*
 * Builds QrViewModel objects for Dagger from four dependencies: preferences, an analytics helper,
 * the QR repository and a crash-reporting manager. The constructor and create only store the
 * providers. get resolves all four and hands them to newInstance, which calls the QrViewModel
 * constructor in the same order.
 */
package com.cynoria.charge.assist.ui.qrcode;

import com.cynoria.charge.assist.repository.QrRepository;
import com.cynoria.charge.assist.utils.CrashlyticsManager;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.shared.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrViewModel_Factory implements Factory<QrViewModel> {
  private final Provider<SharedPreferencesManager> preferencesProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<QrRepository> qrRepositoryProvider;

  private final Provider<CrashlyticsManager> crashlyticsManagerProvider;

  /**
   * Nothing is resolved here, so building the factory never forces any of the four dependencies to
   * exist yet.
   */
  public QrViewModel_Factory(Provider<SharedPreferencesManager> preferencesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<QrRepository> qrRepositoryProvider,
      Provider<CrashlyticsManager> crashlyticsManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.qrRepositoryProvider = qrRepositoryProvider;
    this.crashlyticsManagerProvider = crashlyticsManagerProvider;
  }

  @Override
  public QrViewModel get() {
    // The providers are queried in constructor-argument order on each call, so every view model
    // receives whatever instances the providers return at that moment.
    return newInstance(preferencesProvider.get(), analyticsHelperProvider.get(), qrRepositoryProvider.get(), crashlyticsManagerProvider.get());
  }

  public static QrViewModel_Factory create(
      Provider<SharedPreferencesManager> preferencesProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<QrRepository> qrRepositoryProvider,
      Provider<CrashlyticsManager> crashlyticsManagerProvider) {
    return new QrViewModel_Factory(preferencesProvider, analyticsHelperProvider, qrRepositoryProvider, crashlyticsManagerProvider);
  }

  /**
   * Parameter order follows the QrViewModel constructor, and the four types all differ, so passing
   * them in the wrong order would fail to compile.
   */
  public static QrViewModel newInstance(SharedPreferencesManager preferences,
      AnalyticsHelper analyticsHelper, QrRepository qrRepository,
      CrashlyticsManager crashlyticsManager) {
    return new QrViewModel(preferences, analyticsHelper, qrRepository, crashlyticsManager);
  }
}
