/*
 * Creates SessionOptionsDataSource objects, which need no dependencies. create always returns the
 * one shared factory from InstanceHolder, yet get still builds a new data source through
 * newInstance on every call.
 */
package com.cynoria.charge.assist.ui.options;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionOptionsDataSource_Factory implements Factory<SessionOptionsDataSource> {
  @Override
  public SessionOptionsDataSource get() {
    return newInstance();
  }

  public static SessionOptionsDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SessionOptionsDataSource newInstance() {
    return new SessionOptionsDataSource();
  }

  private static final class InstanceHolder {
    private static final SessionOptionsDataSource_Factory INSTANCE = new SessionOptionsDataSource_Factory();
  }
}
