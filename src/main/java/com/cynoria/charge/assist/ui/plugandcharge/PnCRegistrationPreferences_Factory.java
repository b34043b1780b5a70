/*
 * Builds PnCRegistrationPreferences for Dagger from a provider of an Android Context. Get resolves
 * the context only when called and passes it to newInstance, which calls the preferences
 * constructor, so each call yields a new preferences object. Create wraps the provider in a new
 * factory.
 */
package com.cynoria.charge.assist.ui.plugandcharge;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PnCRegistrationPreferences_Factory implements Factory<PnCRegistrationPreferences> {
  private final Provider<Context> contextProvider;

  public PnCRegistrationPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PnCRegistrationPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static PnCRegistrationPreferences_Factory create(Provider<Context> contextProvider) {
    return new PnCRegistrationPreferences_Factory(contextProvider);
  }

  public static PnCRegistrationPreferences newInstance(Context context) {
    return new PnCRegistrationPreferences(context);
  }
}
