// Stand-in for androidx.datastore:datastore-preferences-rxjava2's builder (artifact not available
// here): builds a real datastore-preferences-core DataStore<Preferences> over
// context.filesDir/datastore/<name>.preferences_pb, run on RxJava's io scheduler, wrapped in RxDataStore.
package androidx.datastore.preferences.rxjava2

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.rxjava2.RxDataStore
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import java.io.File

class RxPreferenceDataStoreBuilder(context: Context, private val name: String) {
    private val appContext: Context = context.applicationContext ?: context

    fun build(): RxDataStore<Preferences> {
        val scope = CoroutineScope(Schedulers.io().asCoroutineDispatcher() + SupervisorJob())
        val dataStore = PreferenceDataStoreFactory.create(scope = scope) {
            File(appContext.filesDir, "datastore/$name.preferences_pb")
        }
        return RxDataStore(dataStore, scope)
    }
}
