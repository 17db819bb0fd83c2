/*
 * Runs the action at once, then suspends for delayMillis before returning.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.ui

import kotlinx.coroutines.delay

suspend fun throttleToastDelay(action: () -> Unit, delayMillis: Long) {
    action()
    delay(delayMillis)
}
