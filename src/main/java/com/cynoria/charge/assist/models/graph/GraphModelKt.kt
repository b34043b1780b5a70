/*
 * Minimum bar count and the divisor that sets filler bar height.
 */
@file:JvmName("GraphModelKt")

package com.cynoria.charge.assist.models.graph

const val MIN_ENTRIES = 15 // # divisible by 3

const val MAX_ENTRY_DIVIDER = 60f
