/*
 * Builds and shows the app's fixed event messages. Each function fills an EventMessage.Config with
 * an icon, a title, an optional description, an optional dismiss label, an accent and, for some,
 * an auto-dismiss time, then passes it with the target CoordinatorLayout to EventMessage.make. The
 * result is nullable: show() runs only when make returns a message, and the function returns that
 * message or null. Session messages also pass a key built from the session id and a per-event
 * suffix, while the others omit the key.
 */
package com.cynoria.charge.assist.utils

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.widget.EventMessage

object EventMessages {
    /**
     * These are suffixes appended to a session id to form message keys; for example, session "42"
     * gives "42:CHARGING", "42:COMPLETED" or "42:FEEDBACK". The three events of one session get
     * distinct keys, and keys built from different session ids differ.
     */
    private const val CHARGING_KEY = "CHARGING"
    private const val COMPLETED_KEY = "COMPLETED"
    private const val FEEDBACK_KEY = "FEEDBACK"

    /**
     * Auto-dismiss times are in seconds and typed Long to match Config.autoDismissInSec, which
     * some functions below set to null.
     */
    private const val ALARM_AUTO_DISMISS_TIME_IN_SECONDS = 10L
    private const val PNC_AUTO_DISMISS_TIME_IN_SECONDS = 20L
    private const val SESSION_FEEDBACK_AUTO_DISMISS_TIME_IN_SECONDS = 5L
    private const val SESSION_START_STOP_TIME_IN_SECONDS = 5L
    private const val MAINTENANCE_NETWORK_RESTORE_TIME_IN_SECONDS = 3L

    /**
     * Charging-started message keyed by session, sharing its icon, Warning accent and 5-second
     * time with showSessionCompleted and differing only in title and key suffix.
     */
    fun showSessionCharging(
        view: CoordinatorLayout,
        sessionId: String
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_charge_session_on,
            titleId = R.string.charge_session_started_successfully,
            descriptionId = null,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Warning,
            autoDismissInSec = SESSION_START_STOP_TIME_IN_SECONDS
        ), key = "$sessionId:$CHARGING_KEY"
    )?.apply { show() }

    /**
     * Stop counterpart of showSessionCharging; the COMPLETED suffix keeps its key distinct from
     * the charging key of the same session.
     */
    fun showSessionCompleted(
        view: CoordinatorLayout,
        sessionId: String
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_charge_session_on,
            titleId = R.string.charge_session_stopped_correctly,
            descriptionId = null,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Warning,
            autoDismissInSec = SESSION_START_STOP_TIME_IN_SECONDS
        ), key = "$sessionId:$COMPLETED_KEY"
    )?.apply { show() }

    /**
     * This is the only session message with a description and a Success accent. It dismisses after
     * 5 seconds like the start and stop messages but through its own constant, so the two times
     * can be changed separately.
     */
    fun showFeedbackSubmitted(
        view: CoordinatorLayout,
        sessionId: String
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_success,
            titleId = R.string.feedback_sent,
            descriptionId = R.string.feedback_sent_thanks,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Success,
            autoDismissInSec = SESSION_FEEDBACK_AUTO_DISMISS_TIME_IN_SECONDS
        ), key = "$sessionId:$FEEDBACK_KEY"
    )?.apply { show() }

    /**
     * No key is passed, so make receives its default for key; the message auto-dismisses after 10
     * seconds.
     */
    fun showAlarmSet(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_alarm_set,
            titleId = R.string.alarm_set,
            descriptionId = R.string.alarm_description,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Warning,
            autoDismissInSec = ALARM_AUTO_DISMISS_TIME_IN_SECONDS
        )
    )?.apply { show() }

    /**
     * Plug-and-charge messages share a 20-second auto-dismiss; the enabled one uses a Success
     * accent, the disabled one an Info accent with a remark icon.
     */
    fun showPncEnabled(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_success,
            titleId = R.string.plug_and_charge_enabled,
            descriptionId = R.string.plug_and_charge_will_start_automatically,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Success,
            autoDismissInSec = PNC_AUTO_DISMISS_TIME_IN_SECONDS
        )
    )?.apply { show() }

    fun showPncDisabled(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_remark,
            titleId = R.string.plug_and_charge_was_disabled,
            descriptionId = R.string.reenable_plug_and_charge_overflow,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Info,
            autoDismissInSec = PNC_AUTO_DISMISS_TIME_IN_SECONDS
        )
    )?.apply { show() }

    /**
     * This function and the login, logout and coupon messages leave autoDismissInSec at Config's
     * default instead of setting a time.
     */
    fun showPncPaymentMethodChanged(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_success,
            titleId = R.string.plug_and_charge_payment_method_change_success,
            descriptionId = null,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Success
        )
    )?.apply { show() }

    fun showSuccessfulLogin(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_success,
            titleId = R.string.general_login_success_title,
            descriptionId = null,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Success
        )
    )?.apply { show() }

    /**
     * The failure variants swap in the warning icon, the Error accent and a description string,
     * while the success variants have no description.
     */
    fun showUnSuccessfulLogin(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_warning,
            titleId = R.string.general_login_error_title,
            descriptionId = R.string.general_login_error_description,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Error
        )
    )?.apply { show() }

    fun showSuccessfulLogout(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_success,
            titleId = R.string.general_logout_success_title,
            descriptionId = null,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Success
        )
    )?.apply { show() }

    fun showUnSuccessfulLogout(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_warning,
            titleId = R.string.general_logout_error_title,
            descriptionId = R.string.general_logout_error_description,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Error
        )
    )?.apply { show() }

    /**
     * Coupon confirmation uses the success icon and accent with a description, the default
     * auto-dismiss and no key.
     */
    fun showCouponAppliedSuccessfully(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_success,
            titleId = R.string.discount_code_applied,
            descriptionId = R.string.the_relevant_discount_will_be_deducted,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Success
        )
    )?.apply { show() }

    /**
     * Sets autoDismissInSec to null explicitly, unlike the default left by the login messages;
     * showMaintenanceMode does the same.
     */
    fun showNoNetwork(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_connection,
            titleId = R.string.appError_noConnection_message,
            descriptionId = null,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Error,
            autoDismissInSec = null
        )
    )?.apply { show() }

    /**
     * Counterpart to showNoNetwork, with no dismiss label (dismissButtonId is null) and a 3-second
     * auto-dismiss, the same time as showMaintenanceModeRestored.
     */
    fun showNetworkRestored(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_save,
            titleId = R.string.appError_noConnection_restoredMessage,
            descriptionId = null,
            dismissButtonId = null,
            accent = EventMessage.AccentType.Success,
            autoDismissInSec = MAINTENANCE_NETWORK_RESTORE_TIME_IN_SECONDS
        )
    )?.apply { show() }

    /**
     * Uses the same settings as showNoNetwork apart from the icon and title.
     */
    fun showMaintenanceMode(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_warning,
            titleId = R.string.appError_serviceIssue_message,
            descriptionId = null,
            dismissButtonId = R.string.dismiss,
            accent = EventMessage.AccentType.Error,
            autoDismissInSec = null
        )
    )?.apply { show() }

    /**
     * Mirrors showNetworkRestored with the service-issue restored title and shares its 3-second
     * constant.
     */
    fun showMaintenanceModeRestored(
        view: CoordinatorLayout
    ) = EventMessage.make(
        view, EventMessage.Config(
            iconId = R.drawable.ic_icon_save,
            titleId = R.string.appError_serviceIssue_restoredMessage,
            descriptionId = null,
            dismissButtonId = null,
            accent = EventMessage.AccentType.Success,
            autoDismissInSec = MAINTENANCE_NETWORK_RESTORE_TIME_IN_SECONDS
        )
    )?.apply { show() }
}
