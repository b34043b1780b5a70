// Stand-in for androidx.datastore:datastore-rxjava2 (artifact not available here): a thin RxJava2
// face over the real datastore-core DataStore, bridged with kotlinx-coroutines-rx2.
package androidx.datastore.rxjava2

import androidx.datastore.core.DataStore
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.asSingle
import kotlinx.coroutines.rx2.await

class RxDataStore<T : Any> internal constructor(
    private val delegateDs: DataStore<T>,
    private val scope: CoroutineScope
) {
    /** The stored value, then every later change, as long as it is subscribed. */
    fun data(): Flowable<T> = delegateDs.data.asFlowable(scope.coroutineContext.minusKey(Job))

    /**
     * Starts the update at once (whether or not the returned Single is subscribed); the Single
     * gives the new value once it has been written to disk.
     */
    fun updateDataAsync(transform: Function<T, Single<T>>): Single<T> {
        val deferred = scope.async {
            delegateDs.updateData { transform.apply(it).await() }
        }
        return deferred.asSingle(scope.coroutineContext.minusKey(Job))
    }
}
