/*
 * List guarded by its own lock for add, remove, clear and iteration. forEach holds the lock while
 * running every action, so other threads' changes wait until it ends. minusAssign removes only the
 * first equal element.
 */
package com.peldenia.android_apps.keeper.common.sharedservice

class SynchronizedListDelegate<T> {
    private val storage = mutableListOf<T>()

    operator fun plusAssign(element: T) {
        synchronized(storage) {
            storage.add(element)
        }
    }

    fun forEach(action: (T) -> Unit) {
        synchronized(storage) {
            storage.forEach(action)
        }
    }

    operator fun minusAssign(element: T) {
        synchronized(storage) {
            storage -= element
        }
    }

    fun clear() {
        synchronized(storage) {
            storage.clear()
        }
    }
}
