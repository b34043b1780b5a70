/*
 * Search outcome: nothing yet, a loaded result, or a failure carrying its cause.
 */
package com.cynoria.charge.assist.ui.homesearch

sealed class State {
  object Empty : State()
  data class Success(val data: HomeSearchModel) : State()
  data class Error(val throwable: Throwable) : State()
}
