/*
 * Stores the settings proto in DataStore, encrypted with a Tink Aead using no associated data, and
 * decrypts it on read.
 */
package com.cynoria.charge.assist.repository.settings

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import com.google.crypto.tink.Aead
import com.google.protobuf.InvalidProtocolBufferException
import com.cynoria.charge.assist.proto.AppSettingsModel

import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException

class AppSettingsSerializer(private val aead: Aead) : Serializer<AppSettingsModel> {
    override val defaultValue: AppSettingsModel = AppSettingsModel.getDefaultInstance()
    override suspend fun readFrom(input: InputStream): AppSettingsModel {
        try {
            var bytes = input.readBytes()
            // Empty input skips decryption and parses to the default message.
            return AppSettingsModel.parseFrom(if (bytes.size == 0) bytes else aead.decrypt(bytes, null))
        } catch (exception: InvalidProtocolBufferException) {
            // Both parse and decryption failures become CorruptionException, the type DataStore
            // expects for unreadable data.
            throw CorruptionException("Error deserializing proto", exception)
        } catch (exception: GeneralSecurityException) {
            throw CorruptionException("Error decrypting proto", exception)
        }
    }

    override suspend fun writeTo(t: AppSettingsModel, output: OutputStream) {
        // The whole serialized message is encrypted in one call, so readFrom must decrypt all the
        // bytes at once.
        val encryptedByteArray = aead.encrypt(t.toByteArray(), null)
        output.write(encryptedByteArray)
    }
}
