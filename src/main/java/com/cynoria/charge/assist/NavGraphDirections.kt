/*
 * Builds navigation directions for the global action that opens the web view activity, packing
 * title and url into the argument bundle. Because both the constructor and the data class are
 * private, the companion factory is the only way to obtain these directions.
 */
package com.cynoria.charge.assist

import android.os.Bundle
import androidx.navigation.NavDirections

class NavGraphDirections private constructor() {

    private data class ActionGlobalToWebViewActivity(
        val title: String,
        val url: String
    ) :
        NavDirections {
        override fun getActionId(): Int = R.id.action_global_to_webViewActivity

        /**
         * Each call builds a fresh Bundle, and the keys must match the argument names the
         * destination reads.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("url", this.url)
                return result
            }
    }

    companion object {
        fun actionGlobalToWebViewActivity(
            title: String,
            url: String
        ): NavDirections = ActionGlobalToWebViewActivity(title, url)
    }
}
