/*
 * Wraps a value so it is delivered once: the first getContentIfNotHandled call returns it and
 * later calls return null, while peekContent always returns it. The atomic flag flip keeps two
 * threads from both receiving the content.
 */
package com.peldenia.android_apps.keeper.utilsui

import java.util.concurrent.atomic.AtomicBoolean

open class ViewEvent<out T>(private val content: T) {
    /**
     * True means not yet delivered; the first successful read sets it to false.
     */
    private val handled = AtomicBoolean(true)

    fun getContentIfNotHandled(): T? {
        return if (handled.compareAndSet(true, false)) {
            content
        } else {
            null
        }
    }

    fun peekContent(): T = content

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ViewEvent<*>

        if (content != other.content) return false
        if (handled != other.handled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + handled.hashCode()
        return result
    }
}
