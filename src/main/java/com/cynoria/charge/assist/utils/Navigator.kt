package com.cynoria.charge.assist.utils

import android.os.Bundle
import androidx.annotation.NavigationRes
import androidx.navigation.NavOptions
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Helper to control navigation
 */
object Navigator {

    /**
     * A PublishSubject replays nothing, so a redirect sent while nobody is subscribed is lost.
     * Subscribers only receive destinations sent after they subscribe.
     */
    private val subject = PublishSubject.create<NewDestination>()

    /**
     * Observe this to get information about what page to navigate to / transaction to perform.
     */
    val controller: Observable<NewDestination> = subject.hide()

    /**
     * Trigger a navigator based on a [NewDestination]
     */
    fun redirect(destination: NewDestination) {
        subject.onNext(destination)
    }

    /**
     * Trigger a navigator with the specified destination id.
     * [destinationId]: id of navigation destination to go to
     * [bundle]: data to pass to the fragment
     * [navOptions]: override global defaults on how to interpret the transaction
     */
    fun redirect(
        @NavigationRes destinationId: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions? = navOptionsForPush
    ) {
        // Leaving out navOptions gives the push animation, while an explicit null is passed
        // through as null.
        redirect(NewDestination(destinationId, bundle, navOptions))
    }
}
