/*
 * Context helpers for permission checks, system services, vibration, tinted drawables and string
 * resources.
 */
package com.cynoria.charge.assist.utils.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.PermissionChecker

fun Context.permissionGranted(permission: String): Boolean {
    return PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

val Context.connectivityManager: ConnectivityManager
    get() {
        // Resolved from the application context rather than from the receiver.
        return this.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

fun Context.vibrate(durationInMilliseconds: Long = 150L) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // API 26 and above use a one-shot VibrationEffect at default amplitude; older devices take the
    // plain duration overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(durationInMilliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(durationInMilliseconds)
    }
}

fun Context.getDrawable(drawableResId: Int, tintResId: Int? = null): Drawable? {
    return AppCompatResources.getDrawable(this, drawableResId)?.apply {
        // The tint is applied only when tintResId is non-null, and the colour is resolved through
        // getColor.
        tintResId?.let { setTint(getColor(it)) }
    }
}

/**
 * capitalize upper-cases only the first character, so "hello world" becomes "Hello world".
 */
fun Context.getCapitalizedString(resId: Int): String = getString(resId).capitalize()

fun Context.spannedString(@StringRes res: Int): SpannedString {
    // The cast throws ClassCastException unless the resource text comes back as a SpannedString,
    // such as a string with styling markup.
    return getText(res) as SpannedString
}
