/*
 * Builds PaymentAddGoogleCardViewModel instances for the Dagger graph from seven providers kept in
 * final fields. The constructor and create only store the providers. Nothing is resolved until get
 * runs. get then pulls one value from each provider and passes them, in constructor order, to
 * newInstance. newInstance is the only method here that calls the view model constructor, so it
 * can also be used directly with values that are already resolved.
 */
package com.cynoria.charge.assist.ui.payment.googlepay;

import com.cynoria.charge.assist.repository.PaymentRepository;
import com.cynoria.charge.assist.utils.GooglePay;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;
import com.cynoria.charge.assist.utils.managers.GooglePayManager;
import com.cynoria.charge.assist.utils.preferences.WalletPreferences;
import com.cynoria.shared.analytics.AnalyticsHelper;
import com.stripe.android.Stripe;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each provider field maps one to one onto a constructor parameter of
 * PaymentAddGoogleCardViewModel. Adding or removing a view model dependency therefore means
 * changing the fields, both parameter lists and both call sites together.
 */
public final class PaymentAddGoogleCardViewModel_Factory implements Factory<PaymentAddGoogleCardViewModel> {
  private final Provider<GooglePayManager> googlePayManagerProvider;

  private final Provider<GooglePay> googlePayProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<WalletPreferences> walletPreferencesProvider;

  private final Provider<Stripe> stripeProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesProvider;

  public PaymentAddGoogleCardViewModel_Factory(
      Provider<GooglePayManager> googlePayManagerProvider,
      Provider<GooglePay> googlePayProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<WalletPreferences> walletPreferencesProvider, Provider<Stripe> stripeProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    // The providers are stored but not invoked, so no dependency is created while the factory
    // itself is being built.
    this.googlePayManagerProvider = googlePayManagerProvider;
    this.googlePayProvider = googlePayProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.walletPreferencesProvider = walletPreferencesProvider;
    this.stripeProvider = stripeProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PaymentAddGoogleCardViewModel get() {
    // Every call asks each provider again, so whether a dependency is shared or fresh depends on
    // that provider's own scope. The seven arguments must appear in exactly the order newInstance
    // declares them, because several share no type checks beyond their declared classes.
    return newInstance(googlePayManagerProvider.get(), googlePayProvider.get(), paymentRepositoryProvider.get(), analyticsHelperProvider.get(), walletPreferencesProvider.get(), stripeProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Static entry point that wraps the seven providers without calling any of them. It behaves the
   * same as the public constructor.
   */
  public static PaymentAddGoogleCardViewModel_Factory create(
      Provider<GooglePayManager> googlePayManagerProvider,
      Provider<GooglePay> googlePayProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<WalletPreferences> walletPreferencesProvider, Provider<Stripe> stripeProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    return new PaymentAddGoogleCardViewModel_Factory(googlePayManagerProvider, googlePayProvider, paymentRepositoryProvider, analyticsHelperProvider, walletPreferencesProvider, stripeProvider, sharedPreferencesProvider);
  }

  /**
   * Calls the view model constructor directly with resolved values. get routes through here, so
   * construction happens in one place.
   */
  public static PaymentAddGoogleCardViewModel newInstance(GooglePayManager googlePayManager,
      GooglePay googlePay, PaymentRepository paymentRepository, AnalyticsHelper analyticsHelper,
      WalletPreferences walletPreferences, Stripe stripe, SharedPreferencesManager sharedPreferencesManager) {
    return new PaymentAddGoogleCardViewModel(googlePayManager, googlePay, paymentRepository, analyticsHelper, walletPreferences, stripe, sharedPreferencesManager);
  }
}
