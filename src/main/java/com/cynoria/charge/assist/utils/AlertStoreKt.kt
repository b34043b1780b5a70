/*
 * Name of the shared-preferences file that holds the reminder entries.
 */
package com.cynoria.charge.assist.utils

const val FILE_NAME = "alerts"
