package com.cynoria.charge.assist.proto;

/**
 * Shared read-only view of Account and Account.Builder, so callers can read fields from either
 * without building a message.
 */
public interface AccountOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string name = 1;</code>
   */
  String getName();
  /**
   * <code>string name = 1;</code>
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <code>string email = 2;</code>
   */
  String getEmail();
  /**
   * <code>string email = 2;</code>
   */
  com.google.protobuf.ByteString
      getEmailBytes();

  /**
   * <code>Account.UserType user_type = 3;</code>
   */
  int getUserTypeValue();
  /**
   * <code>Account.UserType user_type = 3;</code>
   */
  Account.UserType getUserType();
}
