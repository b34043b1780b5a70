/*
 * Result metadata with an optional count, a hasMoreData flag and an optional continuationToken.
 */
package com.cynoria.charge.assist.models

data class MetaInfo(val count: Int?, val hasMoreData: Boolean, val continuationToken: String?)
