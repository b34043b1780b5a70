/*
 * Lists the app's navigation destinations, each holding the resource id of a destination in the
 * navigation graph. That id is what Navigator.redirect and NewDestination accept, so a constant's
 * id travels through the Navigator subject to whichever observer performs the navigation. Constant
 * names mostly echo the resource id they wrap, but not always.
 */
package com.cynoria.charge.assist.utils

import com.cynoria.charge.assist.R

/**
 * All the app's destinations - for feeding into [Navigator]
 */
enum class NavDestination(val id: Int) {
    /**
     * Ids come from the generated R class and can change between builds, so store a constant's
     * name rather than its id when persisting a destination.
     */
    AboutPlugAndChargeFragment(R.id.aboutPlugAndChargeFragment),
    AboutPriorityChargingFragment(R.id.aboutPriorityChargingFragment),
    AccountSettingsFragment(R.id.accountSettingsFragment),
    ChargeGroupsFragment(R.id.chargeGroupsFragment),
    ChargeManagementFragment(R.id.chargeManagementFragment),
    CompletedSessionFragment(R.id.completedSessionFragment),
    ConnectorSelector(R.id.connectorSelector),
    /**
     * Here the constant name and the resource name differ: CouponValidatingDialog resolves to
     * R.id.sessionCouponValidating, so search by the id when tracing the graph.
     */
    CouponValidatingDialog(R.id.sessionCouponValidating),
    EmailRegistrationFragment(R.id.emailRegistrationFragment),
    FavoritesFragment(R.id.favoritesFragment),
    SearchFilterFragment(R.id.searchFilterFragment),
    FinalizeAccountFragment(R.id.finalizeAccountFragment),
    ForcedUpdateFragment(R.id.forcedUpdateFragment),
    HomeScreenFragment(R.id.homeScreenFragment),
    HomeSearchFragment(R.id.homeSearchFragment),
    LoginFragment(R.id.loginFragment),
    LocationFeatureFragment(R.id.locationFeatureFragment),
    MeasurementFragment(R.id.measurementFragment),
    PaymentAddCardFragment(R.id.paymentAddCardFragment),
    PaymentAddChargeCardFragment(R.id.paymentAddChargeCardFragment),
    PaymentAddFragment(R.id.paymentAddFragment),
    PaymentAddGoogleCardFragment(R.id.paymentAddGoogleCardFragment),
    PersonalChargerFragment(R.id.personalChargerFragment),
    PlugAndChargeEntryFragment(R.id.plugAndChargeEntryFragment),
    PlugAndChargeSettingsFragment(R.id.plugAndChargeSettingsFragment),
    QaDialog(R.id.qaDialog),
    QrFragment(R.id.qrFragment),
    ServerIssuesFragment(R.id.serverIssuesFragment),
    ServicerFragment(R.id.servicerFragment),
    SessionConsumptionPickerFragment(R.id.sessionConsumptionPickerFragment),
    SessionFeedbackFragment(R.id.sessionFeedbackFragment),
    SessionsFilterFragment(R.id.sessionsFilterFragment),
    SessionsFragment(R.id.sessionsFragment),
    SessionsOptionsFragment(R.id.sessionsOptionsFragment),
    SettingsFragment(R.id.settingsFragment),
    SplashFragment(R.id.splashFragment),
    StatusUpdateFragment(R.id.statusUpdateFragment),
    SupportedPaymentsFragment(R.id.supportedPaymentsFragment),
    WalletFragment(R.id.walletFragment),
    /**
     * An activity entry in the graph is addressed the same way as the fragments, by passing its id
     * to Navigator.
     */
    WebViewActivity(R.id.webViewActivity),

    /**
     * General purpose transaction / payment overview screen
     */
    TransactionOverviewFragment(R.id.transactionOverviewFragment),

    /**
     * Context-menu-style sheet for locations, with various operations related to that location.
     */
    LocationOptionsFragment(R.id.locationOptionsFragment),

    /**
     * Context-menu-style sheet for charging sessions, with various operations related to that session
     */
    SessionOptionsFragment(R.id.sessionOptionsFragment),

}
