/*
 * Marks whether a home search query is idle or in progress.
 */
package com.cynoria.charge.assist.ui.homesearch

enum class QueryState {
  None,
  Querying
}
