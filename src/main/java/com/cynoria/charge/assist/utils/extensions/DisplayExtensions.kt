/*
 * Converts a dp count to pixels with the system density, truncating: 10 at density 2.75 gives 27.
 */
package com.cynoria.charge.assist.utils.extensions

import android.content.res.Resources

val Int.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Double.px: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()
