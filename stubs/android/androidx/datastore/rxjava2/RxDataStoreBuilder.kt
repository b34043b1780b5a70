// Stand-in for androidx.datastore:datastore-rxjava2's builder (artifact not available here): builds
// a real datastore-core DataStore over context.filesDir/datastore/<fileName>, run on RxJava's io
// scheduler, and wraps it in RxDataStore.
package androidx.datastore.rxjava2

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import java.io.File

class RxDataStoreBuilder<T : Any>(
    context: Context,
    private val fileName: String,
    private val serializer: Serializer<T>
) {
    private val appContext: Context = context.applicationContext ?: context

    fun build(): RxDataStore<T> {
        val scope = CoroutineScope(Schedulers.io().asCoroutineDispatcher() + SupervisorJob())
        val dataStore = DataStoreFactory.create(serializer = serializer, scope = scope) {
            File(appContext.filesDir, "datastore/$fileName")
        }
        return RxDataStore(dataStore, scope)
    }
}
