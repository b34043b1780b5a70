/*
 * Holds an account's name and email under matching JSON keys.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class AccountModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String
)
