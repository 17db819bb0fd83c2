/*
 * Forwards each ViewEvent's content to the callback only on its first consume, so a redelivered
 * event or one with null content is ignored.
 */
package com.peldenia.android_apps.keeper.common.util

import androidx.lifecycle.Observer

open class ViewEventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<ViewEvent<T>> {
    override fun onChanged(event: ViewEvent<T>) {
        event.consume()?.also { onEventUnhandledContent(it) }
    }
}
