/*
 * Exposes the global web view action, which takes a title and URL, under this screen's directions
 * type.
 */
package com.cynoria.charge.assist.ui.personalcharger

import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections

class PersonalChargerFragmentDirections private constructor() {
  companion object {
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)}
}
