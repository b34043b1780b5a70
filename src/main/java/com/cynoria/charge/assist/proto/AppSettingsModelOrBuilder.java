/*
 * Read-only accessors shared by a settings message and its builder; each text field comes as a
 * String getter and a UTF-8 bytes getter.
 */
package com.cynoria.charge.assist.proto;

public interface AppSettingsModelOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  String getSupportUrl();
  com.google.protobuf.ByteString
      getSupportUrlBytes();

  boolean getLoginRequired();

  /**
   * Only the nested settings field has a presence check here; the other fields are read through
   * their getters alone.
   */
  boolean hasVersionSettings();
  AppSettingsModel.VersionSettingsModel getVersionSettings();

  String getRequestChargeCardUrl();
  com.google.protobuf.ByteString
      getRequestChargeCardUrlBytes();

  boolean getDriverAccount();

  boolean getAllowExternalChargeCards();

  boolean getAllowDirectCards();
}
