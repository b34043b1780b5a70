/*
 * String identifier constants, exposed to Java as static fields of ShortcutsManagerKt.
 */
@file:JvmName("ShortcutsManagerKt")

package com.cynoria.charge.assist.utils

const val ID_SCAN_QR_SCREEN = "ID_SCAN_QR_SCREEN"
const val ID_CONNECTOR_SCREEN = "ID_CONNECTOR_SCREEN"
const val ID_FAVORITES_SCREEN = "ID_FAVORITES_SCREEN"
