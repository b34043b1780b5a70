/*
 * Keeps a payment count in its own private preferences file through an Rx preference wrapper,
 * clamping it at zero on decrement and update.
 */
package com.cynoria.charge.assist.utils.preferences

import android.content.Context
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

private const val PAYMENT_COUNTER_FILE = "payment_counter"
private const val PAYMENT_COUNTER_KEY = "payment_counter"

@Singleton
class PaymentCounterPreferences @Inject constructor(
    @ApplicationContext context: Context
) {

    private val internal = RxSharedPreferences.create(
        context.getSharedPreferences(PAYMENT_COUNTER_FILE, Context.MODE_PRIVATE)
    )

    /**
     * Returns a new wrapper on each call; a missing key reads as 0.
     */
    fun getPaymentCounter(): Preference<Int> = internal.getInteger(PAYMENT_COUNTER_KEY, 0)

    fun increment() {
        with(getPaymentCounter()) {
            set(get() + 1)
        }
    }

    /**
     * Clamped, so decrementing a stored 0 keeps 0 instead of writing -1.
     */
    fun decrement() {
        with(getPaymentCounter()) {
            set((get() - 1).coerceAtLeast(0))
        }
    }

    /**
     * Negative input is stored as 0, for example update(-3) stores 0; clear() relies on the
     * default of 0.
     */
    fun update(count: Int = 0) {
        getPaymentCounter().set(count.coerceAtLeast(0))
    }

    fun clear() = update()
}
