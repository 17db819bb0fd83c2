/*
 * Passes each ViewEvent's content to the callback only on its first delivery, so an event sent
 * again is ignored.
 */
package com.peldenia.android_apps.keeper.utilsui

import androidx.lifecycle.Observer

open class ViewEventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) :
    Observer<ViewEvent<T>> {
    override fun onChanged(event: ViewEvent<T>) {
        event.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
