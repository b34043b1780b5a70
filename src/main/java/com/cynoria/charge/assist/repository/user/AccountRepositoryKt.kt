/*
 * Builds the two account kinds: a guest with a fixed name and empty email, and a user with a given
 * name and email.
 */
@file:JvmName("AccountRepositoryKt")

package com.cynoria.charge.assist.repository.user

import com.cynoria.charge.assist.proto.Account

internal fun guestAccount(): Account =
    Account.newBuilder()
        .setUserType(Account.UserType.Guest)
        .setName("Guest")
        .setEmail("")
        .build()

internal fun userAccount(name: String, email: String): Account =
    Account.newBuilder()
        .setUserType(Account.UserType.User)
        .setName(name)
        .setEmail(email)
        .build()
