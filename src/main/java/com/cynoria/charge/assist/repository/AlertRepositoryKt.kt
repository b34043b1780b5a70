/*
 * Sets the delay, in hours, before a scheduled AlertWorker runs.
 */
@file:JvmName("AlertRepositoryKt")

package com.cynoria.charge.assist.repository

const val AUTO_CANCEL_ALERT_TIME_IN_HOURS = 8L
