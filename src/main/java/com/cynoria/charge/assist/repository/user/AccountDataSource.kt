/*
 * Exposes the stored Account from a DataStore and replaces it wholesale. The Single from
 * updateDataAsync is dropped, so updateAccount gives callers no completion or error signal.
 */
package com.cynoria.charge.assist.repository.user

import androidx.datastore.rxjava2.RxDataStore
import com.cynoria.charge.assist.proto.Account
import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountDataSource @Inject constructor(
    private val accountDataStore: RxDataStore<Account>
) : AccountRepository {

    override fun updateAccount(account: Account) {
        accountDataStore.updateDataAsync {
            Single.just(account)
        }
    }

    override val account: Flowable<Account> = accountDataStore.data()

}
