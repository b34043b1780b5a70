/*
 * Supplies PaymentCounterPreferences to Dagger from one Context provider. get fetches the context
 * and hands it to newInstance, so each call builds a new instance.
 */
package com.cynoria.charge.assist.utils.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentCounterPreferences_Factory implements Factory<PaymentCounterPreferences> {
  private final Provider<Context> contextProvider;

  public PaymentCounterPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentCounterPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static PaymentCounterPreferences_Factory create(Provider<Context> contextProvider) {
    return new PaymentCounterPreferences_Factory(contextProvider);
  }

  /**
   * Lets a caller build the object directly from a context it already holds, without going through
   * the provider.
   */
  public static PaymentCounterPreferences newInstance(Context context) {
    return new PaymentCounterPreferences(context);
  }
}
