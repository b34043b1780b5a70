/*
 * Builds SupportedPaymentsViewModel instances for Dagger. The constructor stores two providers,
 * and get takes one SavedStateHandle and one LocationRepository from them. It passes both to
 * newInstance, which calls the view model constructor.
 */
package com.cynoria.charge.assist.ui.supportedpayments;

import androidx.lifecycle.SavedStateHandle;

import com.cynoria.charge.assist.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportedPaymentsViewModel_Factory implements Factory<SupportedPaymentsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public SupportedPaymentsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public SupportedPaymentsViewModel get() {
    // Each provider is read on every get call rather than at construction, so each view model gets
    // whatever the providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), locationRepositoryProvider.get());
  }

  public static SupportedPaymentsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new SupportedPaymentsViewModel_Factory(savedStateHandleProvider, locationRepositoryProvider);
  }

  /**
   * Because this method is static, a view model can be built from values already in hand, without
   * a factory or providers.
   */
  public static SupportedPaymentsViewModel newInstance(SavedStateHandle savedStateHandle,
      LocationRepository locationRepository) {
    return new SupportedPaymentsViewModel(savedStateHandle, locationRepository);
  }
}
