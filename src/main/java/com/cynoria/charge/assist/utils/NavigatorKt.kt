@file:JvmName("NavigatorKt")

package com.cynoria.charge.assist.utils

import androidx.navigation.NavOptions
import com.cynoria.charge.assist.R

/**
 * NavOptions to give a "push" animation to a transaction
 */
val navOptionsForPush: NavOptions by lazy {
    // Each options object is built once, on first access, and the same instance is reused for
    // every later transaction.
    NavOptions.Builder()
        .setEnterAnim(R.anim.enter)
        .setExitAnim(R.anim.partial_slide_left)
        .setPopEnterAnim(R.anim.partial_slide_left_restore)
        .setPopExitAnim(R.anim.pop_exit)
        .build()
}
/**
 * NavOptions to give a "modal" animation to a transaction
 */
val navOptionsForModal: NavOptions by lazy {
    NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_up)
        .setExitAnim(R.anim.partial_slide_up)
        .setPopEnterAnim(R.anim.partial_slide_restore)
        .setPopExitAnim(R.anim.slide_out_down)
        .build()
}
/**
 * NavOptions to give a "push" animation to a transaction. Does only the pop animations
 */
val navOptionsForHoldPush: NavOptions by lazy {
    // The hold variants set no enter or exit animation, so these options animate nothing when
    // moving forward and only animate when popping back.
    NavOptions.Builder()
        .setPopEnterAnim(R.anim.partial_slide_left_restore)
        .setPopExitAnim(R.anim.pop_exit)
        .build()
}
/**
 * NavOptions to give a "modal" animation to a transaction. Does only the pop animations
 */
val navOptionsForHoldModal: NavOptions by lazy {
    NavOptions.Builder()
        .setPopEnterAnim(R.anim.partial_slide_restore)
        .setPopExitAnim(R.anim.slide_out_down)
        .build()
}
