/*
 * Builds the navigation directions used to leave the settings screen. Companion functions return
 * either an ActionOnlyNavDirections that carries only an action id, or a small private data class
 * that pairs an action id with an argument Bundle. The navigation controller reads both values
 * through getActionId and getArguments. The private constructor means callers go through the
 * companion. The global web view action is handed on to NavGraphDirections.
 */
package com.cynoria.charge.assist.ui.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cynoria.charge.assist.NavGraphDirections
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.session.detail.ChargerPaymentInfo
import java.io.Serializable

class SettingsFragmentDirections private constructor() {
  /**
   * The payment info is optional and defaults to null. getArguments still writes the "paymentInfo"
   * key when it is null.
   */
  private data class ActionSettingsFragmentToPaymentSelectFragment(
    val paymentInfo: ChargerPaymentInfo? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_settingsFragment_to_paymentSelectFragment

    /**
     * The warning is suppressed because each cast runs only after the matching isAssignableFrom
     * check has passed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable. If ChargerPaymentInfo implements neither, the
        // returned Bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(ChargerPaymentInfo::class.java)) {
          result.putParcelable("paymentInfo", this.paymentInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ChargerPaymentInfo::class.java)) {
          result.putSerializable("paymentInfo", this.paymentInfo as Serializable?)
        }
        return result
      }
  }

  /**
   * paymentId is required, so this action always puts a "paymentId" string into its Bundle.
   */
  private data class ActionSettingsFragmentToPlugAndChargeSettingsFragment(
    val paymentId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_settingsFragment_to_plugAndChargeSettingsFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("paymentId", this.paymentId)
        return result
      }
  }

  companion object {
    fun actionSettingsFragmentToMeasurementFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_measurementFragment)

    fun actionSettingsFragmentToPaymentSelectFragment(paymentInfo: ChargerPaymentInfo? = null):
        NavDirections = ActionSettingsFragmentToPaymentSelectFragment(paymentInfo)

    fun actionSettingsFragmentToChargeGroupsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_chargeGroupsFragment)

    fun actionSettingsFragmentToAboutPlugAndChargeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_aboutPlugAndChargeFragment)

    fun actionSettingsFragmentToPlugAndChargeSettingsFragment(paymentId: String): NavDirections =
        ActionSettingsFragmentToPlugAndChargeSettingsFragment(paymentId)

    /**
     * The settings screen offers the global web view action with the same title and url arguments.
     */
    fun actionGlobalToWebViewActivity(title: String, url: String): NavDirections =
        NavGraphDirections.actionGlobalToWebViewActivity(title, url)
  }
}
