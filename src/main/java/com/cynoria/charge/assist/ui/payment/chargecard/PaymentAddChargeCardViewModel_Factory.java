/*
 * Builds PaymentAddChargeCardViewModel objects for Dagger. The factory keeps one provider for the
 * payment repository and one for the preferences manager. Each get() call resolves both providers
 * and passes them to newInstance, which runs the constructor.
 */
package com.cynoria.charge.assist.ui.payment.chargecard;

import com.cynoria.charge.assist.repository.PaymentRepository;
import com.cynoria.charge.assist.utils.SharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentAddChargeCardViewModel_Factory implements Factory<PaymentAddChargeCardViewModel> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesProvider;

  public PaymentAddChargeCardViewModel_Factory(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    // Storing the providers does not resolve them; resolution waits until get().
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PaymentAddChargeCardViewModel get() {
    // Arguments are resolved in the order the constructor expects: repository first, then
    // preferences manager. Every call creates a new view model.
    return newInstance(paymentRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Static entry point that only wraps the providers. Nothing is built yet.
   */
  public static PaymentAddChargeCardViewModel_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SharedPreferencesManager> sharedPreferencesProvider) {
    return new PaymentAddChargeCardViewModel_Factory(paymentRepositoryProvider, sharedPreferencesProvider);
  }

  /**
   * Lets callers that already hold both dependencies construct the view model directly.
   */
  public static PaymentAddChargeCardViewModel newInstance(PaymentRepository paymentRepository,
      SharedPreferencesManager sharedPreferences) {
    return new PaymentAddChargeCardViewModel(paymentRepository, sharedPreferences);
  }
}
