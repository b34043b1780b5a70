/*
 * Creates SessionConsumptionManager objects for Dagger without any dependencies. create returns
 * one shared factory, and each get call builds a new manager through newInstance.
 */
package com.cynoria.charge.assist.ui.session.consumption;

import dagger.internal.Factory;

public final class SessionConsumptionManager_Factory implements Factory<SessionConsumptionManager> {
  @Override
  public SessionConsumptionManager get() {
    return newInstance();
  }

  public static SessionConsumptionManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionConsumptionManager newInstance() {
    return new SessionConsumptionManager();
  }

  /**
   * The holder delays building the shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final SessionConsumptionManager_Factory INSTANCE = new SessionConsumptionManager_Factory();
  }
}
