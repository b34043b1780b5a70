/*
 * Fills the two injected fields of ChargeAssistApplication. create() wraps the providers, and
 * injectMembers() pulls one DurationManager and one HiltWorkerFactory from them. It hands each
 * value to a static setter that writes the field directly.
 */
package com.cynoria.charge.assist;

import androidx.hilt.work.HiltWorkerFactory;

import com.cynoria.charge.assist.utils.DurationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeAssistApplication_MembersInjector implements MembersInjector<ChargeAssistApplication> {
  private final Provider<DurationManager> durationManagerProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public ChargeAssistApplication_MembersInjector(Provider<DurationManager> durationManagerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.durationManagerProvider = durationManagerProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<ChargeAssistApplication> create(
      Provider<DurationManager> durationManagerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new ChargeAssistApplication_MembersInjector(durationManagerProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(ChargeAssistApplication instance) {
    // Each call pulls fresh values from both providers, and the duration manager is assigned
    // before the worker factory.
    injectDurationManager(instance, durationManagerProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * The field is set by direct assignment from another class, so it must stay visible to this
   * package rather than private.
   */
  public static void injectDurationManager(ChargeAssistApplication instance,
      DurationManager durationManager) {
    instance.durationManager = durationManager;
  }

  public static void injectWorkerFactory(ChargeAssistApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
