/*
 * Shows a toast from an Activity, short unless another duration is given.
 */
package com.cynoria.charge.assist.utils.extensions

import android.app.Activity
import android.widget.Toast

fun Activity.toast(message: String, durationType: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, durationType).show()
}
