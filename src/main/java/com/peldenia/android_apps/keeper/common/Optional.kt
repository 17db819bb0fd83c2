/*
 * Wraps a nullable value: empty means the inner value is null, get throws NoSuchElementException
 * when empty, and empty() reuses one shared instance.
 */
package com.peldenia.android_apps.keeper.common

import java.util.NoSuchElementException

class Optional<M>(private val optional: M?) {

    val isEmpty: Boolean
        get() = optional == null

    val isPresent: Boolean
        get() = optional != null

    fun get() = optional ?: throw NoSuchElementException("value was null")

    companion object {
        private val EMPTY = Optional<Any?>(null)

        // The cast cannot misfire because EMPTY holds null and never yields a value.
        @Suppress("UNCHECKED_CAST")
        fun <M> empty(): Optional<M> = EMPTY as Optional<M>
    }
}
