/*
 * Dependency-free Dagger factory for MaintenanceDataSource: one factory is shared, yet every get()
 * builds a new source.
 */
package com.cynoria.charge.assist.repository;

import dagger.internal.Factory;

public final class MaintenanceDataSource_Factory implements Factory<MaintenanceDataSource> {
  @Override
  public MaintenanceDataSource get() {
    return newInstance();
  }

  public static MaintenanceDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MaintenanceDataSource newInstance() {
    return new MaintenanceDataSource();
  }

  /**
   * Holder class: the JVM creates INSTANCE once, when create() first touches it.
   */
  private static final class InstanceHolder {
    private static final MaintenanceDataSource_Factory INSTANCE = new MaintenanceDataSource_Factory();
  }
}
