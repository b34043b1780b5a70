/*
 * Builds SessionConsumptionPickerViewModel objects, each around one SessionConsumptionManager. The
 * constructor and create only store the manager provider. get resolves it and passes the manager
 * to newInstance, which calls the view model constructor.
 */
package com.cynoria.charge.assist.ui.session.consumption;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionConsumptionPickerViewModel_Factory implements Factory<SessionConsumptionPickerViewModel> {
  private final Provider<SessionConsumptionManager> consumptionManagerProvider;

  public SessionConsumptionPickerViewModel_Factory(
      Provider<SessionConsumptionManager> consumptionManagerProvider) {
    this.consumptionManagerProvider = consumptionManagerProvider;
  }

  @Override
  public SessionConsumptionPickerViewModel get() {
    // Whether view models share a manager depends on this provider.
    // SessionConsumptionManager_Factory on its own returns a new manager on every get.
    return newInstance(consumptionManagerProvider.get());
  }

  public static SessionConsumptionPickerViewModel_Factory create(
      Provider<SessionConsumptionManager> consumptionManagerProvider) {
    return new SessionConsumptionPickerViewModel_Factory(consumptionManagerProvider);
  }

  public static SessionConsumptionPickerViewModel newInstance(
      SessionConsumptionManager consumptionManager) {
    return new SessionConsumptionPickerViewModel(consumptionManager);
  }
}
