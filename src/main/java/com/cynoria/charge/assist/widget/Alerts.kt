/*
 * Maps every dialog the app can raise to one enum constant, each of which builds and shows its own
 * Alert. A caller picks a constant and calls show with a Context, a FragmentManager, optional data
 * and an optional Alert.Callback. The override reads its texts from the Context's resources and
 * configures an Alert.Builder on that manager with an accent, title, body and button labels, and
 * sometimes an icon, an input field or an analytics event. It then calls show with the constant's
 * own name and attaches the callback to the Alert that comes back. Constants share no state, and a
 * few of them require a specific data type.
 */
package com.cynoria.charge.assist.widget

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.fragment.app.FragmentManager
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.getCapitalizedString
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.shared.analytics.AnalyticsHelper

/**
 * Every constant must override the abstract show, so a new entry does not compile until it builds
 * its own Alert. The constants hold no fields. Each one passes its enum name to
 * Alert.Builder.show, so renaming a constant also changes the name that Alert receives.
 */
enum class Alerts {
    /**
     * Error dialog with a retry button in the positive slot and a dismiss button in the negative
     * slot. In every entry, the callback is assigned inside apply only after show(name) has
     * returned, so it is set on the Alert that show produced and not on the builder. This entry
     * shares the fetching_data_failed title with ChargeManagementFailed, SessionsFetchFailed and
     * WalletFetchFailed; only the body text and the analytics event tell them apart.
     */
    FavoritesFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .title(context.getString(R.string.fetching_data_failed))
                .text(context.getString(R.string.fetching_favorites_failed))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .accent(Alert.Accent.Error)
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorFavoriteFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * This is the only entry that calls showTermsAndPrivacy(true). Its positive and negative
     * labels are allow and don't allow, so the callback's positive path stands for granting
     * location access.
     */
    UserLocationPermission {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .title(context.getString(R.string.location_access_required))
                .text(context.getString(R.string.access_to_location_needed))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.allow))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dont_allow))
                .accent(Alert.Accent.Info)
                .showTermsAndPrivacy(true)
                .analyticsEvent(AnalyticsHelper.Dialog.InfoUserLocationPermission)
                .show(name).apply { this.callback = callback }
    },
    /**
     * This is the only entry that never calls accent, so the dialog gets whatever accent
     * Alert.Builder uses when none is set. The negative label is cancel and the positive label is
     * add.
     */
    NoPaymentMethods {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .title(context.getString(R.string.supported_pms_missing))
                .text(context.getString(R.string.supported_pms_alert_body))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.add))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoNoPaymentMethods)
                .show(name).apply { this.callback = callback }
    },
    /**
     * The body is a format string whose single argument is the app_name resource, so the app name
     * appears inside the text. The lets_go label is read with plain getString and is not
     * capitalized, unlike the cancel label.
     */
    PayUsingSmartPhone {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.pay_using_smartphone))
                .text(context.getString(R.string.mobile_pay_description, context.getString(R.string.app_name)))
                .positiveButtonTextResource(context.getString(R.string.lets_go))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoPayUsingSmartPhone)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Error dialog with retry (positive) and dismiss (negative) for a failed load of charge
     * locations.
     */
    LocationFetchFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.retrieving_locations_failed))
                .text(context.getString(R.string.issue_retrieving_charge_locations))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorLocationFetchFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Same button layout as LocationFetchFailed, with its own texts and analytics event, for a
     * failed search.
     */
    SearchFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.searching_failed))
                .text(context.getString(R.string.search_prompt_error))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorSearchFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Shares its title with FavoritesFailed. The body differs, and the retry and dismiss buttons
     * are the same.
     */
    ChargeManagementFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.fetching_data_failed))
                .text(context.getString(R.string.issue_fetching_connector_information))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorChargeManagementFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Only a positive button is set, and it carries the dismiss label, so the user has a single
     * way out of this dialog.
     */
    ConnectorUnavailable {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.connector_unavailable))
                .text(context.getString(R.string.connector_not_available_anymore))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorConnectorUnavailable)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Single dismiss button. The starting_charge_session_failed title is shared with
     * SessionStartFailed, SessionStartFailedPreAuth and SessionStartFailedTariffNotFound; only the
     * body and the analytics event differ.
     */
    SessionTimeout {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.starting_charge_session_failed))
                .text(context.getString(R.string.couldnt_confirm_session_start))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorSessionTimeout)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Error dialog with retry (positive) and dismiss (negative) for a charge session that could
     * not be stopped.
     */
    FailedSessionStop {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.stopping_charge_session_failed))
                .text(context.getString(R.string.issue_stopping_session))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorFailedSessionStop)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Same retry and dismiss layout, for a priority session that could not be started.
     */
    FailedStartPriorityCharging {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.starting_priority_session_failed))
                .text(context.getString(R.string.issue_activating_priority_session))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorFailedStartPriorityCharging)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Another entry with the fetching_data_failed title. Its body uses the fetching_sessions_fail
     * text.
     */
    SessionsFetchFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.fetching_data_failed))
                .text(context.getString(R.string.fetching_sessions_fail))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorSessionsFetchFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Uses the Info accent rather than Error, and shows a single dismiss button in the positive
     * slot.
     */
    QrCodeUnknown {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.QR_code_unknown))
                .text(context.getString(R.string.failed_to_find_QR))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorQrCodeUnknown)
                .show(name).apply { this.callback = callback }
    },
    /**
     * The negative button is configured before the positive one here. Retry still sits in the
     * positive slot and dismiss in the negative slot.
     */
    QrFetchFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.QR_processing_failed))
                .text(context.getString(R.string.issue_fetching_charger))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorQrFetchFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Error dialog with retry (positive) and dismiss (negative) when the camera cannot be started.
     */
    QrCodeStartFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.starting_camera_failed))
                .text(context.getString(R.string.failed_to_start_camera))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorQrCodeStartFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * The last entry titled fetching_data_failed, with the fetching_wallet_fail body and the same
     * retry and dismiss buttons.
     */
    WalletFetchFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.fetching_data_failed))
                .text(context.getString(R.string.fetching_wallet_fail))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorWalletFetchFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Shares the card_rejected title and the button layout with AddCreditCardFailed. The two
     * differ only in body text and analytics event.
     */
    AddChargeCardFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.card_rejected))
                .text(context.getString(R.string.ev_card_rejected))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorAddChargeCardFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Credit-card counterpart of AddChargeCardFailed, with the credit_card_rejected body.
     */
    AddCreditCardFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.card_rejected))
                .text(context.getString(R.string.credit_card_rejected))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorAddCreditCardFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Confirmation dialog that needs a PaymentMethodModel as data so it can name the method being
     * deleted.
     */
    DeleteChargeCardConfirmation {
        // Throws before any builder is created if data is missing or of the wrong type, so no
        // dialog appears in that case. Proceed is the positive label and cancel the negative one,
        // so the callback's positive path confirms the deletion.
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?): Alert {
            // A null data, which is the inherited default, ends here with an IllegalStateException
            // carrying the standard library's default message.
            checkNotNull(data)
            // Any other type fails with IllegalStateException. Because check declares a contract,
            // data is smart-cast to PaymentMethodModel on the following lines.
            check(data is PaymentMethodModel)
            // The body format string gets two arguments: the text that the model's type resolves
            // against the context, and its cardShortHint.
            return Alert.Builder(manager)
                    .accent(Alert.Accent.Info)
                    .title(context.getString(R.string.delete_payment_method))
                    .text(context.getString(R.string.confirm_payment_method_delete, data.type.getText(context), data.cardShortHint))
                    .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                    .positiveButtonTextResource(context.getCapitalizedString(R.string.proceed))
                    .analyticsEvent(AnalyticsHelper.Dialog.InfoDeleteChargeCardConfirmation)
                    .show(name).apply { this.callback = callback }
        }
    },
    /**
     * Adds an icon built from the plug-and-charge drawable tinted with colorPrimary. Both button
     * labels are read with plain getString and are not capitalized.
     */
    RegisterVidPrompt {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .icon(Alert.IconConfig(R.drawable.icon_plug_and_charge, R.color.colorPrimary))
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.get_started_plug_and_charge))
                .text(context.getString(R.string.make_starting_easier))
                .negativeButtonTextResource(context.getString(R.string.not_now))
                .positiveButtonTextResource(context.getString(R.string.lets_go))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoRegisterVidPrompt)
                .show(name).apply { this.callback = callback }
    },
    /**
     * The OK label sits in the negative slot and retry in the positive slot, so OK acts as the
     * dismissing choice here.
     */
    RegisterVidFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.enabling_plug_and_charge_failed))
                .text(context.getString(R.string.plug_and_charge_enabling_service_issue))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.OK))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorRegisterVidFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Single OK button in the positive slot, with no retry offered.
     */
    DeregisterVidFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.plug_and_charge_disable_failed))
                .text(context.getString(R.string.plug_and_charge_disabling_service_issue))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.OK))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorDeregisterVidFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Uses the same icon configuration as RegisterVidPrompt. Yes is the positive button and no the
     * negative, so the positive path confirms disabling.
     */
    PncDeregisterConfirmation {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .icon(Alert.IconConfig(R.drawable.icon_plug_and_charge, R.color.colorPrimary))
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.disable_plug_and_charge_confirmation_title))
                .text(context.getString(R.string.disable_plug_and_charge_confirmation_body))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.no))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.yes))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoPncDeregisterConfirmation)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Single OK button in the positive slot for a failed change of payment method.
     */
    PncPaymentChangeFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.changing_payment_method_failed_title))
                .text(context.getString(R.string.changing_payment_method_failed_body))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.OK))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorPncPaymentChangeFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Info dialog with a single OK button, shown after a payment-method removal turned plug and
     * charge off.
     */
    RemovePaymentPncDisabled {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.plug_and_charge_was_disabled))
                .text(context.getString(R.string.plug_and_charge_disabled_payment_method))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.OK))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoRemovePaymentPncDisabled)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Uses the Warning accent, as do ModifyAppToken and ModifyCardValidationTimeoutToken. Allow is
     * the positive label and cancel the negative one.
     */
    ReceiptsPermissionRationale {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Warning)
                .title(context.getString(R.string.file_write_permission_title))
                .text(context.getString(R.string.file_write_permission_body))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.allow))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                .analyticsEvent(AnalyticsHelper.Dialog.WarningReceiptsPermissionRationale)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Single dismiss button in the positive slot for a failed payment.
     */
    PncPaymentFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.charging_payment_method_failed_title))
                .text(context.getString(R.string.charging_payment_method_failed_body))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorPncPaymentFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Shares the error_generating_pdf title and the retry and dismiss buttons with
     * FailedToDownloadTransactionOverview. Only the body string differs.
     */
    FailedToDownloadReceipt {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.error_generating_pdf))
                .text(context.getString(R.string.something_wrong_generating_receipt_pdf))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .show(name).apply { this.callback = callback }
    },
    /**
     * The generic something_wrong_generating_pdf body distinguishes it from the receipt entry
     * above.
     */
    FailedToDownloadTransactionOverview {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.error_generating_pdf))
                .text(context.getString(R.string.something_wrong_generating_pdf))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorFailedToDownloadReceipts)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Shares the important_notice title with UnVerifiedCardWarning and shows a single dismiss
     * button.
     */
    SessionPreAuthPaymentNotice {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.important_notice))
                .text(context.getString(R.string.session_pre_auth))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoSessionPreAuthPaymentNotice)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Error dialog with retry (positive) and dismiss (negative). This is the only session-start
     * failure entry that offers retry.
     */
    SessionStartFailed {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.starting_charge_session_failed))
                .text(context.getString(R.string.issue_starting_session))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorSessionStartFailed)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Same title as SessionStartFailed, but with a pre-authorisation body and only a dismiss
     * button.
     */
    SessionStartFailedPreAuth {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.starting_charge_session_failed))
                .text(context.getString(R.string.session_start_failed_pre_auth))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorSessionStartFailedPreAuth)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Dismiss is the positive button here, and the extra action label sits in the negative slot. A
     * callback must therefore treat the negative path as the action and the positive path as
     * closing.
     */
    SessionStartFailedTariffNotFound {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.starting_charge_session_failed))
                .text(context.getString(R.string.session_start_failed_tariff_not_found))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.session_start_failed_tariff_not_found_action))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorSessionStartFailedTariffNotFound)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Warning dialog with an editable input preset to the String passed as data. Apply is the
     * positive label and cancel the negative one. No analyticsEvent is set.
     */
    ModifyAppToken {
        // Both checks run before the builder, so a missing or non-String data throws
        // IllegalStateException and shows nothing.
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?): Alert {
            // Fails on the default null data.
            checkNotNull(data)
            // Smart-casts data to String so it can be handed to showInput as the initial text.
            check(data is String)
            // showInput(true, data) turns the input field on and fills it with the current value
            // passed by the caller.
            return Alert.Builder(manager)
                    .accent(Alert.Accent.Warning)
                    .title(context.getString(R.string.test_alert_change_token_title))
                    .text(context.getString(R.string.test_alert_change_token_description))
                    .showInput(true, data)
                    .positiveButtonTextResource(context.getCapitalizedString(R.string.apply))
                    .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                    .show(name).apply { this.callback = callback }
        }
    },
    /**
     * Same shape as ModifyAppToken, but the data is a Long shown as text in the input field.
     */
    ModifyCardValidationTimeoutToken {
        // Throws IllegalStateException for null or non-Long data before any builder is created. An
        // Int such as 30 fails the check because it is not a Long.
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?): Alert {
            // Rejects the inherited null default.
            checkNotNull(data)
            // After this check, data is smart-cast to Long.
            check(data is Long)
            // The Long prefills the input as its decimal string; for example, 30000L appears as
            // 30000. Any parsing of the edited text back into a number happens outside this
            // method.
            return Alert.Builder(manager)
                    .accent(Alert.Accent.Warning)
                    .title(context.getString(R.string.charge_card_validation_timeout))
                    .text(context.getString(R.string.set_timeout_hint))
                    .showInput(true, data.toString())
                    .positiveButtonTextResource(context.getCapitalizedString(R.string.apply))
                    .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                    .show(name).apply { this.callback = callback }
        }
    },
    /**
     * Info dialog with a single dismiss button about charge card token verification.
     */
    AddChargeCardTokenNotifier {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.add_charge_card_token_verification_title))
                .text(context.getString(R.string.add_charge_card_token_verification_body))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoAddChargeCardTokenNotifier)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Only a positive button is set, and it carries the cancel label. The callback's positive path
     * therefore corresponds to the user cancelling.
     */
    TokenVerificationRequired {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.charge_card_verification_verify_title))
                .text(context.getString(R.string.charge_card_verification_verify_body))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.cancel))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoTokenVerificationRequired)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Error dialog with retry (positive) and dismiss (negative) when token verification runs out
     * of time.
     */
    TokenVerificationTimedOut {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Error)
                .title(context.getString(R.string.charge_card_verification_timeout_title))
                .text(context.getString(R.string.charge_card_verification_timeout_body))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.retry))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.ErrorTokenVerificationTimedOut)
                .show(name).apply { this.callback = callback }
    },
    /**
     * The only entry whose body is assembled from several resources into one styled text.
     */
    TokenVerificationComplete {
        // Builds the body first and passes the finished SpannableStringBuilder to text, so the
        // builder receives a CharSequence and not a plain String.
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?): Alert {
            // The parts are appended in the order written, with no separators inserted between
            // them, so any spacing or line breaks must come from the string resources themselves.
            val alertString = SpannableStringBuilder().apply {
                // The title part is a plain string and gets no annotation handling.
                append(context.getString(R.string.charge_card_verification_verified_body_title))
                // Each of the four following parts is read with spannedString and passed through
                // withAnnotations(context) before it is appended, so its styling travels into the
                // combined text.
                append(context.spannedString(R.string.charge_card_verification_verified_body_one_android).withAnnotations(context))
                append(context.spannedString(R.string.charge_card_verification_verified_body_one_description_android).withAnnotations(context))
                append(context.spannedString(R.string.charge_card_verification_verified_body_two_android).withAnnotations(context))
                append(context.spannedString(R.string.charge_card_verification_verified_body_two_description_android).withAnnotations(context))
            }
            // Single dismiss button. The combined text is the body, and the callback is attached
            // after show, as in every other entry.
            return Alert.Builder(manager)
                    .accent(Alert.Accent.Info)
                    .title(context.getString(R.string.charge_card_verification_verified_title))
                    .text(alertString)
                    .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                    .analyticsEvent(AnalyticsHelper.Dialog.InfoTokenVerificationComplete)
                    .show(name)
                    .apply { this.callback = callback }
        }
    },
    /**
     * Shares the important_notice title with SessionPreAuthPaymentNotice, with a body about
     * unverified cards and a single dismiss button.
     */
    UnVerifiedCardWarning {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.important_notice))
                .text(context.getString(R.string.charge_card_unverified_warning_body))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoUnVerifiedCardWarning)
                .show(name).apply { this.callback = callback }
    },
    /**
     * The body is read as spanned text. Its placeholder is filled with app_name before
     * withAnnotations runs, so annotations are applied to the already substituted text. Contact us
     * is the negative button and dismiss the positive one.
     */
    NoUserAccountChargeCardWarning {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.no_charge_cards_found))
                .text(context.spannedString(R.string.no_account_charge_cards_android).resolvePlaceholder(context.getString(R.string.app_name)).withAnnotations(context))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.contact_us))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoNoUserAccountChargeCard)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Info dialog with a single dismiss button. It passes the same analytics event as
     * NoUserAccountChargeCardWarning.
     */
    SupportInformationUnAvailable {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .accent(Alert.Accent.Info)
                .title(context.getString(R.string.driver_accounts_support_unavailable_title))
                .text(context.getString(R.string.driver_accounts_support_unavailable_description))
                .positiveButtonTextResource(context.getCapitalizedString(R.string.dismiss))
                .analyticsEvent(AnalyticsHelper.Dialog.InfoNoUserAccountChargeCard)
                .show(name).apply { this.callback = callback }
    },
    /**
     * The only entry with the Success accent. Its icon is the coupon drawable tinted with the
     * success color, and the input starts with no prefilled code.
     */
    AddDiscountCode {
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?) = Alert.Builder(manager)
                .icon(Alert.IconConfig(R.drawable.ic_coupon, R.color.success))
                .accent(Alert.Accent.Success)
                .title(context.getString(R.string.enter_discount_code_below))
                .text(context.getString(R.string.enter_discount_code_body_initial))
                .showInput(true, "")
                .positiveButtonTextResource(context.getCapitalizedString(R.string.apply))
                .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                .analyticsEvent(AnalyticsHelper.Dialog.SuccessAddDiscountCode)
                .show(name).apply { this.callback = callback }
    },
    /**
     * Error variant of AddDiscountCode with the coupon icon tinted alert_error. The input is
     * refilled with the String passed as data, so the user can edit it and apply it again.
     */
    DiscountCodeValidationFailed {
        // Throws IllegalStateException before building if data is null or not a String.
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?): Alert {
            // Fails on the default null, so callers must always pass the code.
            checkNotNull(data)
            // Smart-casts data to String for showInput.
            check(data is String)
            // Apply and cancel keep the same slots as in AddDiscountCode, so one callback can
            // handle both dialogs the same way.
            return Alert.Builder(manager)
                    .icon(Alert.IconConfig(R.drawable.ic_coupon, R.color.alert_error))
                    .accent(Alert.Accent.Error)
                    .title(context.getString(R.string.discount_code_validation_failed))
                    .text(context.getString(R.string.oops_we_re_having_trouble_validating))
                    .showInput(true, data)
                    .positiveButtonTextResource(context.getCapitalizedString(R.string.apply))
                    .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                    .analyticsEvent(AnalyticsHelper.Dialog.ErrorDiscountCodeValidationFailed)
                    .show(name).apply { this.callback = callback }
        }
    },
    /**
     * Same structure as DiscountCodeValidationFailed, but with the discount_code_unknown title and
     * a body asking the user to check the code.
     */
    InvalidDiscountCodeApplied {
        // Checks data for null and then for being a String before building, and throws
        // IllegalStateException if either check fails.
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?): Alert {
            checkNotNull(data)
            check(data is String)
            return Alert.Builder(manager)
                    .icon(Alert.IconConfig(R.drawable.ic_coupon, R.color.alert_error))
                    .accent(Alert.Accent.Error)
                    .title(context.getString(R.string.discount_code_unknown))
                    .text(context.getString(R.string.please_confirm_the_discount_code_you_entered_is_correct))
                    .showInput(true, data)
                    .positiveButtonTextResource(context.getCapitalizedString(R.string.apply))
                    .negativeButtonTextResource(context.getCapitalizedString(R.string.cancel))
                    .analyticsEvent(AnalyticsHelper.Dialog.ErrorInvalidDiscountCodeApplied)
                    .show(name).apply { this.callback = callback }
        }
    },
    /**
     * Info dialog whose body has a placeholder filled with the String passed as data.
     */
    UpdateAvailable {
        // Requires a non-null String as data and throws IllegalStateException otherwise, before
        // any dialog is created.
        override fun show(context: Context, manager: FragmentManager, data: Any?, callback: Alert.Callback?): Alert {
            // Fails on the inherited null default, so every caller has to supply the text for the
            // placeholder.
            checkNotNull(data)
            check(data is String)
            // The body is built as spanned text, its placeholder is filled with data, and then
            // annotations are applied. The dismiss label is capitalized with capitalize on the
            // plain string, and the positive label goes to the store.
            return Alert.Builder(manager)
                    .accent(Alert.Accent.Info)
                    .title(context.getString(R.string.appUpdate_appWillExpire_alert_title))
                    .text(context.spannedString(R.string.appUpdate_appWillExpire_alert_body_android).resolvePlaceholder(data).withAnnotations(context))
                    .negativeButtonTextResource(context.getString(R.string.dismiss).capitalize())
                    .positiveButtonTextResource(context.getString(R.string.appUpdate_appWillExpire_alert_button_goToPlayStore))
                    .analyticsEvent(AnalyticsHelper.Dialog.InfoUpdateAvailable)
                    .show(name)
                    .apply { this.callback = callback }
        }
    };

    /**
     * Show alert
     * Must be implemented to display proper alert
     *
     * @param context                 the context
     * @param manager                 the manager
     * @param data                    the data
     * @param callback                the callback
     */
    abstract fun show(context: Context, manager: FragmentManager, data: Any? = null, callback: Alert.Callback? = null): Alert
}
