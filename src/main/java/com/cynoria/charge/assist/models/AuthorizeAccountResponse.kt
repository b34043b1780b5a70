/*
 * Wraps the account found under the JSON key account.
 */
package com.cynoria.charge.assist.models

import com.google.gson.annotations.SerializedName

data class AuthorizeAccountResponse(
    @SerializedName("account")
    val account: AccountModel,
)
