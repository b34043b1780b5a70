/*
 * Declares the app's analytics contract: one interface whose methods log UI events, errors, screen
 * views and dialog appearances and start or finish tracking of a unique event, plus the nested
 * constants callers pass in. Callers describe what happened with an entry from Events, Screens or
 * Dialog, each of which carries a prefixed snake_case label string, and describe errors with a
 * Priority and optional strings such as those in Messages. Implementations receive these typed
 * values and decide how to report them, and nothing declared here holds state.
 */
package com.cynoria.shared.analytics

/**
 * Implementations cannot restate the default arguments declared on these methods, so a caller that
 * omits an optional argument always gets the null default written here.
 */
interface AnalyticsHelper {
    fun logUiEvent(event: Events, parameter: String? = null)
    /**
     * Every argument after priority defaults to null, so logError(Priority.LOW) is a valid call.
     */
    fun logError(priority: Priority, message: String? = null, error: String? = null)
    /**
     * container is typed Any, so the compiler accepts any object here, and only the implementation
     * decides what it can use from it.
     */
    fun logScreenView(container: Any, screenName: Screens)
    /**
     * Dialog here resolves to the nested enum declared below, not android.app.Dialog, which this
     * file does not import.
     */
    fun logDialogEvent(dialog: Dialog)
    /**
     * The start call takes both an id and an Events value, while finishTrackingUniqueEvent takes
     * only an id string, so the id is the only value the two calls share.
     */
    fun startTrackingUniqueEvent(id: String, name: Events)
    fun finishTrackingUniqueEvent(eventId: String)

    /**
     * Each level carries a capitalised string in its priority property, read as
     * Priority.HIGH.priority to get "High".
     */
    enum class Priority(val priority: String) {
        HIGH("High"),
        MEDIUM("Medium"),
        LOW("Low")
    }

    /**
     * Fixed English error texts; as const vals they are compile-time constants inlined at each use
     * site.
     */
    object Messages {
        const val FAILED_TO_ADD_CARD = "Failed to add card through stripe."
        const val RESPONSE_FAILED = "Response failed"
        const val REQUIRE_PAYMENT_METHOD = "No payment method attached."
        const val INVALID_CARD_PAYMENT_TYPE = "Invalid payment type added through stripe."
        const val FAILED_START_CHARGING = "Failed to start a charge session"
        const val AUTO_CANCELLED_REMINDER = "Reminder was auto-cancelled"
        const val FAILED_TO_ADD_FAVOURITE = "Failed to add favourite."
        const val FAILED_TO_REMOVE_FAVOURITE = "Failed to remove favourite."
        const val FAILED_TO_ADD_REMINDER = "Failed to add reminder."
        const val FAILED_TO_REMOVE_REMINDER = "Failed to remove reminder."
        const val FAILED_TO_CHECK_ALERT = "Failed to determine if a location has an alert setup."
        const val FAILED_TO_SEND_APP_VERSION = "Failed to send update app version"
        const val FAILED_TO_START_CHARGING = "Failed to start charging."
        const val NO_GROUPS = "The user has no charging groups."
        const val INVALID_QR_CODE = "Invalid QR code."
        const val FAILED_TO_ADD_GOOGLE_PAY_CARD = "Failed to add Google Pay card."
        const val NO_NAVIGATION_APP = "No navigation app installed to handle the intent."
        const val NO_EMAIL_APP = "No email app installed to handle the intent."
        const val FAILED_TO_STORE_FILE = "Failed to store file"
        const val FAILED_TO_PARSE_URL = "Failed to parse url."
    }

    /**
     * Key strings, also const and so inlined wherever they are referenced.
     */
    object ParameterKeys {
        const val ELAPSED_TIME = "elapsedTime"
        const val ID = "id"
    }

    /**
     * The label, not the constant name, is the string each entry carries; labels use an event_
     * prefix plus snake_case, so QRDetected maps to "event_qr_detected". The trailing comma after
     * the last entry lets new entries be appended without editing the line before.
     */
    enum class Events(val label: String) {
        AppNonFatalError("event_app_non_fatal_error"),
        BeganCharging("event_began_charging"),
        ClickChargeSessionStart("event_click_charge_session_start"),
        ClickChargeSessionStop("event_click_charge_session_stop"),
        DirectionsDeepLinkFollowed("event_directions_deep_link_followed"),
        RegisteredAppToken("event_registered_app_token"),
        RequestPermissionCameraPrompt("event_request_permission_camera_prompt"),
        RequestPermissionCameraAllowed("event_request_permission_camera_allowed"),
        RequestPermissionCameraDenied("event_request_permission_camera_denied"),
        RequestPermissionLocationPrompt("event_request_permission_location_prompt"),
        RequestPermissionLocationAllowed("event_request_permission_location_allowed"),
        RequestPermissionLocationDenied("event_request_permission_location_denied"),
        QRDetected("event_qr_detected"),
    }

    /**
     * Screen labels use a screen_ prefix and need not match the constant's spelling, as Favorites
     * carries "screen_favourites", so match reported names by label rather than by constant name.
     */
    enum class Screens(val label: String) {
        ChargeManagement("screen_charge_management"),
        ChargeManagementStatusUpdate("screen_charge_management_status_update"),
        ChargeManagementSupportedPayments("screen_charge_management_supported_payments"),
        DialogConnectorSelector("screen_dialog_connector_selector"),
        DialogSessionConsumptionPicker("screen_dialog_session_consumption_picker"),
        Favorites("screen_favourites"),
        FinalizeAccount("screen_finalize_account"),
        Home("screen_home"),
        HomeSearch("screen_home_search"),
        HomeSearchFilter("screen_home_search_filter"),
        Payment("screen_payment"),
        PaymentAdd("screen_payment_add"),
        PaymentAddChargeCard("screen_payment_add_charge_card"),
        PaymentAddCreditCard("screen_payment_add_credit_card"),
        PaymentAddGoogleCard("screen_payment_add_google_card"),
        PersonalCharger("screen_personal_charger"),
        PlugAndChargeAbout("screen_plug_and_charge_about"),
        PlugAndChargeSettings("screen_plug_and_charge_settings"),
        PlugAndChargeEntry("screen_plug_and_charge_entry"),
        PlugAndChargeRegister("screen_plug_and_charge_register"),
        QrReader("screen_qr_reader"),
        ServerIssues("screen_server_issues"),
        SessionComplete("screen_session_complete"),
        SessionCompleteFeedback("screen_session_complete_feedback"),
        Sessions("screen_sessions"),
        SessionsFilter("screen_sessions_filter"),
        Settings("screen_settings"),
        SettingsMeasurement("screen_settings_measurement"),
        SettingsChargingGroups("screen_settings_charging_groups"),
        Support("screen_support"),
        WebView("screen_webview"),
    }

    /**
     * Dialog labels start with dialog_ followed by a kind such as error_, info_, success_ or
     * warning_; they can diverge from the constant name, as the discount-code entries carry coupon
     * labels, so SuccessAddDiscountCode reports "dialog_success_coupon_add_shown".
     */
    enum class Dialog(val label: String) {
        ErrorFavoriteFailed("dialog_error_favorite_failed"),
        ErrorLocationFetchFailed("dialog_error_location_fetch_failed"),
        ErrorSearchFailed("dialog_error_search_failed"),
        ErrorChargeManagementFailed("dialog_error_charge_management_failed"),
        ErrorSessionTimeout("dialog_error_session_timeout"),
        ErrorConnectorUnavailable("dialog_error_connector_unavailable"),
        ErrorFailedSessionStop("dialog_error_failed_session_stop"),
        ErrorFailedStartPriorityCharging("dialog_error_failed_start_priority_charging"),
        ErrorSessionsFetchFailed("dialog_error_sessions_fetch_failed"),
        ErrorQrCodeUnknown("dialog_error_qr_code_unknown"),
        ErrorQrFetchFailed("dialog_error_qr_fetch_failed"),
        ErrorQrCodeStartFailed("dialog_error_qr_code_start_failed"),
        ErrorWalletFetchFailed("dialog_error_wallet_fetch_failed"),
        ErrorAddChargeCardFailed("dialog_error_add_charge_card_failed"),
        ErrorAddCreditCardFailed("dialog_error_add_credit_card_failed"),
        ErrorRegisterVidFailed("dialog_error_register_vid_failed"),
        ErrorDeregisterVidFailed("dialog_error_deregister_vid_failed"),
        ErrorPncPaymentChangeFailed("dialog_error_pnc_payment_change_failed"),
        ErrorFailedToDownloadReceipts("dialog_error_failed_to_download_receipts"),
        ErrorSessionStartFailed("dialog_error_session_start_failed"),
        ErrorSessionStartFailedPreAuth("dialog_error_session_start_failed_pre_auth"),
        ErrorSessionStartFailedTariffNotFound("dialog_error_session_start_failed_tariff_not_found"),
        ErrorPncPaymentFailed("dialog_error_pnc_payment_failed"),
        ErrorTokenVerificationTimedOut("dialog_error_token_verification_timed_out"),
        InfoUserLocationPermission("dialog_info_user_location_permission"),
        InfoChargeLimitations("dialog_info_charge_limitations"),
        InfoNoPaymentMethods("dialog_info_no_payment_methods"),
        InfoPayUsingSmartPhone("dialog_info_pay_using_smart_phone"),
        InfoRegisterVidPrompt("dialog_info_register_vid_prompt"),
        InfoPncDeregisterConfirmation("dialog_info_pnc_deregister_confirmation"),
        InfoRemovePaymentPncDisabled("dialog_info_remove_payment_pnc_disabled"),
        WarningReceiptsPermissionRationale("dialog_warning_receipts_permission_rationale"),
        InfoSessionPreAuthPaymentNotice("dialog_info_session_pre_auth_payment_notice"),
        InfoAddChargeCardTokenNotifier("dialog_info_add_charge_card_token_notifier"),
        InfoTokenVerificationRequired("dialog_info_token_verification_required"),
        InfoTokenVerificationComplete("dialog_info_token_verification_complete"),
        InfoUnVerifiedCardWarning("dialog_info_unverfied_card_warning"),
        InfoDeleteChargeCardConfirmation("dialog_info_delete_charge_card_confirmation"),
        InfoNoUserAccountChargeCard("dialog_info_no_user_account_charge_card"),
        SuccessAddDiscountCode("dialog_success_coupon_add_shown"),
        ErrorDiscountCodeValidationFailed("dialog_error_coupon_validation"),
        ErrorInvalidDiscountCodeApplied("dialog_error_coupon_invalid"),
        /**
         * Unlike Events and Screens, this last entry has no trailing comma, so appending a new
         * entry needs a comma added here.
         */
        InfoUpdateAvailable("dialog_info_update_available")
    }
}
