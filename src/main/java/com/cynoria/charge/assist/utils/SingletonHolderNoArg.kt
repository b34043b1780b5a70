/*
 * Double-checked lazy singleton without an argument. The first caller runs the creator while
 * holding this holder's lock, stores the result, then releases the creator.
 */
package com.cynoria.charge.assist.utils

open class SingletonHolderNoArg<out T>(creator: () -> T) {
    private var creator: (() -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created: T = creator!!()
                instance = created
                creator = null
                created
            }
        }
    }
}
