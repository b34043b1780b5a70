// Stand-in for androidx.lifecycle:lifecycle-reactivestreams-ktx (artifact not available here): the
// Kotlin form of LiveDataReactiveStreams.fromPublisher.
package androidx.lifecycle

import org.reactivestreams.Publisher

/** A LiveData that follows this Publisher while it has active observers. */
fun <T> Publisher<T>.toLiveData(): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this)
