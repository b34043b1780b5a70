/*
 * Adds LiveData observers that skip null values or unwrap one-shot events, plus a combiner that
 * pairs the latest values of two sources.
 */
package com.cynoria.charge.assist.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.cynoria.shared.result.Event
import com.cynoria.shared.result.EventObserver

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
  observe(owner) { o -> if (o != null) observer(o) }
}

fun <T> LiveData<Event<T>>.observeEvent(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
  observe(lifecycleOwner, EventObserver(observer))
}

fun <A, B> LiveData<A>.combineLatest(b: LiveData<B>): LiveData<Pair<A, B>> {
  val data = MediatorLiveData<Pair<A, B>>()
  var lastA: A? = null
  var lastB: B? = null
  data.addSource(this) {
    // A null from either source clears the pair, and a pair is emitted only when both cached
    // values are non-null; e.g. A=1, B=2 gives (1,2), then B=null gives null.
    if (it == null && data.value != null) {
      data.value = null
    }
    lastA = it
    lastA?.also { a ->
      lastB?.also { b ->
        data.value = Pair(a, b)
      }
    }
  }
  data.addSource(b) {
    if (it == null && data.value != null) {
      data.value = null
    }
    lastB = it
    lastA?.also { a ->
      lastB?.also { b ->
        data.value = Pair(a, b)
      }
    }
  }
  return data
}
