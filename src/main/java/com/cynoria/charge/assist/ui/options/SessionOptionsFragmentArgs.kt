package com.cynoria.charge.assist.ui.options

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The key "config" must match the one SessionOptionsViewModel reads.
 */
data class SessionOptionsFragmentArgs(
  val config: Config
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("config", this.config)
    return result
  }
}
