package com.cynoria.charge.assist.ui

/**
 * The default splash time, in milliseconds.
 */
const val DEFAULT_SPLASH_TIME_MILLIS = 3000L

/**
 * The pre-authorization delay time, in milliseconds.
 */
const val PRE_AUTH_DELAY_TIME_MILLIS = 5000L
