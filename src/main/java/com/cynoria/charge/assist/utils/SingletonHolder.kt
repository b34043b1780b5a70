/*
 * Builds one instance from the first argument using double-checked locking. The volatile field
 * gives a lock-free fast path, and the creator is dropped after use. Later arguments are ignored.
 */
package com.cynoria.charge.assist.utils

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created: T = creator!!(arg)
                instance = created
                creator = null
                created
            }
        }
    }
}
