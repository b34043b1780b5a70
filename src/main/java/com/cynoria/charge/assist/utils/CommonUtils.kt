/*
 * Provides helpers used across the app: building and launching Intents for navigation, dialing,
 * email, web pages and the Play Store listing, converting distances, formatting currency amounts
 * and durations, building a themed time picker, and picking a localized tariff description.
 * Several launchers check resolveActivity first and simply do nothing when no app can handle the
 * Intent, while startEmailIntent reports that outcome as a Boolean. Currency lookup shares one
 * lazily created NumberFormat whose currency is overwritten on every call, and lookup failures are
 * sent to CrashlyticsManager.
 */
package com.cynoria.charge.assist.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.DisplayTextModel
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

private const val FALLBACK_LOCALE = "EN"

object CommonUtils {

    /**
     * Created on first use with the default locale; getCurrencySymbol reassigns its currency on
     * every call, so it holds whichever currency was set last.
     */
    private val numberFormat by lazy { NumberFormat.getInstance() }

    /**
     * The Intent is pinned to the Maps package and is not resolved here, so check it with
     * intentCanBeLaunched or launch it through startMapsIntent.
     */
    fun createGoogleMapsIntent(lat: Double, lng: Double): Intent {
        val intentUri = Uri.parse("google.navigation:q=$lat, $lng")
        return Intent(Intent.ACTION_VIEW, intentUri)
            .setPackage("com.google.android.apps.maps")
    }

    /**
     * When no installed activity matches, nothing is started and the caller gets no feedback.
     */
    fun startMapsIntent(context: Context, intent: Intent) {
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    fun intentCanBeLaunched(context: Context, intent: Intent): Boolean {
        return intent.resolveActivity(context.packageManager) != null
    }

    fun startDialIntent(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        context.startActivity(intent)
    }

    /**
     * Returns true only when a matching activity was found and started; the optional body is added
     * only when text is non-null.
     */
    fun startEmailIntent(context: Context, emails: Array<String>, subject: String, text: String? = null): Boolean {
        val intent = Intent(Intent.ACTION_SEND)
                .setType("*/*")
                .putExtra(Intent.EXTRA_EMAIL, emails)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            return true
        }
        return false
    }

    fun startWebPageIntent(context: Context, url: String) {
        val webpage = Uri.parse(url)
        // takeIf yields null when no activity answers the VIEW Intent, so the let below skips the
        // launch.
        val intent = Intent(Intent.ACTION_VIEW, webpage).takeIf {
            context.packageManager.queryIntentActivities(it, 0).isNotEmpty()
        }
        intent?.let { context.startActivity(it) }
    }

    fun startGooglePlayStoreIntent(context: Context) {
        val packageName = "com.cynoria.charge.assist"
        // Tries the store app's market URI first and falls back to the web listing when no
        // activity handles it.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    fun convertMetersToMiles(distanceInMeters: Float): Float {
        // Goes through kilometers, e.g. 5000 m gives 5 km, times 0.62 is 3.1 miles.
        return convertMetersToKm(distanceInMeters) * 0.62f
    }

    fun convertMetersToKm(distanceInMeters: Float): Float {
        return (distanceInMeters / 1000)
    }

    /**
     * Returns an empty string when the number is null or no symbol resolves; otherwise the symbol,
     * a space, then two decimals in the default locale's format, e.g. "€" and 12.5 give "€ 12.50".
     */
    fun formatNumberWithCurrency(number: Double?, currency: String?): String {
        if (number != null) {
            getCurrencySymbol(currency)?.let { return "$it ${"%.2f".format(number)}" }
        }
        return ""
    }

    /**
     * Returns null for a null code or one Currency.getInstance rejects; the rejection is logged,
     * not thrown.
     */
    fun getCurrencySymbol(currency: String?): String? {
        currency?.let {
            try {
                numberFormat.currency = Currency.getInstance(it)
                return numberFormat.currency?.symbol
            } catch (ex: IllegalArgumentException) {
                CrashlyticsManager.getInstance().logException(ex)
            }
        }
        return null
    }

    fun getTimePickerDialog(
        callback: TimePickerDialog.OnTimeSetListener,
        title: String,
        hourOfDay: Int,
        minute: Int,
        is24HourMode: Boolean,
        style: Int = R.style.defaultTimePickerDialogTheme
    ): TimePickerDialog {
        // Title and style are applied to the new instance before it is returned, so callers only
        // need to show it.
        return TimePickerDialog.newInstance(callback, hourOfDay, minute, is24HourMode)
            .apply {
                // 0 = DialogFragment.STYLE_NORMAL
                setStyle(0, style)
                setTitle(title)
            }
    }

    /**
     * Zero or negative input gives "00:00:00"; otherwise milliseconds are truncated to whole
     * seconds, e.g. 3723999 ms gives 3723 s and "01:02:03", with hours not wrapped at 24.
     */
    fun convertToHHMMSS(timeInMS: Long): String {
        return if (timeInMS > 0) {
            val secondsTotal = timeInMS / 1000
            String.format("%02d:%02d:%02d", secondsTotal / 3600, (secondsTotal % 3600) / 60, (secondsTotal % 60))
        } else {
            "00:00:00"
        }
    }

    /**
     * The device language is upper-cased before comparing, e.g. "de" becomes "DE"; null is
     * returned when neither it nor the fallback "EN" is present.
     */
    fun getTariffsDescription(descriptions: List<DisplayTextModel>): DisplayTextModel? {
        // try to find appropriate tariff language
        var displayTextModel = descriptions.find { description -> description.language == Locale.getDefault().language.toUpperCase(Locale.getDefault()) }
        // use the fallback description if the current locale is not found
        if (displayTextModel == null) {
            displayTextModel = descriptions.find { description -> description.language == FALLBACK_LOCALE }
        }
        return displayTextModel
    }
}
