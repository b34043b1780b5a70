/*
 * Contract for replacing the stored account and observing it as a stream.
 */
package com.cynoria.charge.assist.repository.user

import com.cynoria.charge.assist.proto.Account
import io.reactivex.Flowable

interface AccountRepository {
    fun updateAccount(account: Account)
    val account: Flowable<Account>
}
