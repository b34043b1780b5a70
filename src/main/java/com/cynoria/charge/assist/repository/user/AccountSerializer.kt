/*
 * Serializes the Account proto for DataStore, encrypting the whole byte form with the given AEAD
 * and no associated data. Parse and decrypt failures become CorruptionException so that
 * DataStore's corruption handling applies.
 */
package com.cynoria.charge.assist.repository.user

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.crypto.tink.Aead
import com.google.protobuf.InvalidProtocolBufferException
import com.cynoria.charge.assist.proto.Account
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException

internal class AccountSerializer(
    private val aead: Aead
) : Serializer<Account> {
    /**
     * DataStore returns this when no stored data exists, so first reads give the guest account.
     */
    override val defaultValue: Account = guestAccount()

    override suspend fun readFrom(input: InputStream): Account {
        try {
            val bytes = input.readBytes()
            return Account.parseFrom(
                when {
                    // Empty input has no ciphertext and bypasses decryption. Parsing zero bytes
                    // gives an Account with every field at its default, not the guest account.
                    bytes.isNotEmpty() -> aead.decrypt(bytes, null)
                    else -> bytes
                }
            )
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Error deserializing proto", exception)
        } catch (exception: GeneralSecurityException) {
            throw CorruptionException("Error decrypting proto", exception)
        }
    }

    override suspend fun writeTo(t: Account, output: OutputStream) {
        output.write(aead.encrypt(t.toByteArray(), null))
    }
}
