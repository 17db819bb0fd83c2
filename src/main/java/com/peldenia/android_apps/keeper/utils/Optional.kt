/*
 * A nullable holder with presence checks and a get that throws NoSuchElementException when empty;
 * every call to empty() returns one shared instance.
 */
package com.peldenia.android_apps.keeper.utils

import java.util.NoSuchElementException

class Optional<M>(private val optional: M?) {

    fun isEmpty(): Boolean = optional == null

    fun isPresent(): Boolean = optional != null

    fun get(): M {
        return optional ?: throw NoSuchElementException("value was null")
    }

    companion object {
        private val EMPTY = Optional<Any>(null)

        @Suppress("UNCHECKED_CAST")
        fun <M> empty(): Optional<M> = EMPTY as Optional<M>
    }
}
