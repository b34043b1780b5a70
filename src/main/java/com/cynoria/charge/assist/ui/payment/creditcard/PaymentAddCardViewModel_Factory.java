/*
 * Builds PaymentAddCardViewModel objects for Dagger from five dependencies: the Stripe client,
 * payment repository, analytics helper, wallet preferences and preferences manager. The factory
 * stores one provider for each. Every get() call resolves all five providers and passes them to
 * newInstance, which calls the constructor and returns a fresh view model.
 */
package com.cynoria.charge.assist.ui.payment.creditcard;

import com.cynoria.charge.assist.repository.PaymentRepository;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;
import com.cynoria.shared.analytics.AnalyticsHelper;
import com.stripe.android.Stripe;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentAddCardViewModel_Factory implements Factory<PaymentAddCardViewModel> {
  private final Provider<Stripe> stripeProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesProvider;

  /**
   * Only stores the providers. None of the five dependencies is created until get() runs, so
   * building the factory stays cheap.
   */
  public PaymentAddCardViewModel_Factory(Provider<Stripe> stripeProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<WalletPreferences> walletPreferencesProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    this.stripeProvider = stripeProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PaymentAddCardViewModel get() {
    // Each provider is called once per get(), in constructor order: Stripe, repository, analytics,
    // wallet preferences, preferences manager. Reordering the constructor parameters means
    // reordering this call too. Whether the results are new objects or shared ones depends on how
    // each provider is bound.
    return newInstance(stripeProvider.get(), paymentRepositoryProvider.get(), analyticsHelperProvider.get(), walletPreferencesProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Static entry point that only wraps the five providers and resolves none of them.
   */
  public static PaymentAddCardViewModel_Factory create(Provider<Stripe> stripeProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<WalletPreferences> walletPreferencesProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    return new PaymentAddCardViewModel_Factory(stripeProvider, paymentRepositoryProvider, analyticsHelperProvider, walletPreferencesProvider, sharedPreferencesProvider);
  }

  /**
   * Lets callers that already hold all five dependencies build the view model directly, bypassing
   * providers.
   */
  public static PaymentAddCardViewModel newInstance(Stripe stripe,
      PaymentRepository paymentRepository, AnalyticsHelper analyticsHelper,
      WalletPreferences walletPreferences, SharedPreferencesManager sharedPreferences) {
    return new PaymentAddCardViewModel(stripe, paymentRepository, analyticsHelper, walletPreferences, sharedPreferences);
  }
}
