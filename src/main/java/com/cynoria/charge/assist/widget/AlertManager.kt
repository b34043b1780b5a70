/*
 * Keeps one shared set of alert type names; because it is a set, adding a type twice needs only
 * one remove, and isShowing matches an Alerts value by its name.
 */
package com.cynoria.charge.assist.widget

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AlertManager @Inject constructor() {

	private val showing = mutableSetOf<String>()

	fun add(type: String) {
		showing.add(type)
	}

	fun remove(type: String) {
		showing.remove(type)
	}

	fun isShowing(alert: Alerts): Boolean {
		return showing.contains(alert.name)
	}
}
