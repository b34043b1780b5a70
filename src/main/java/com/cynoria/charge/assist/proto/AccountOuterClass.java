/*
 * Empty hook: registerAllExtensions leaves any registry passed to it unchanged.
 */
package com.cynoria.charge.assist.proto;

public final class AccountOuterClass {
  private AccountOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
