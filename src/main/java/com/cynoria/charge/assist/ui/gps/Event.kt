/*
 * Status values for satellite positioning; Unknown holds until a first event arrives.
 */
package com.cynoria.charge.assist.ui.gps

enum class Event { Running, Stopped, Unknown }
