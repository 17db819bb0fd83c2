/*
 * Wraps a value for one-time delivery: consume returns the content the first time and null
 * afterwards, while peek always returns it. compareAndSet flips the flag atomically, so only one
 * of several concurrent consumers gets the content.
 */
package com.peldenia.android_apps.keeper.common.util

import java.util.concurrent.atomic.AtomicBoolean

open class ViewEvent<out T>(private val content: T) {

    private val pending = AtomicBoolean(true)

    fun consume(): T? {
        return if (pending.compareAndSet(true, false))
            content
        else null
    }

    /**
     * @return the content, even if it's already been handled
     */
    fun peek(): T {
        return content
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ViewEvent<*>
        if (content != other.content) return false
        if (pending != other.pending) return false
        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + pending.hashCode()
        return result
    }
}
