/*
 * Offers registerAllExtensions, whose empty body leaves the given registry unchanged.
 */
package com.cynoria.charge.assist.proto;

public final class AppSettings {
  private AppSettings() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
