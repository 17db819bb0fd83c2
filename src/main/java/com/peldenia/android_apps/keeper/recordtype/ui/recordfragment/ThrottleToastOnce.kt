/*
 * Runs the block once, then suspends for intervalMs; a non-positive interval returns at once.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.recordfragment

import kotlinx.coroutines.delay

internal suspend fun throttleToastOnce(block: () -> Unit, intervalMs: Long) {
    block()
    delay(intervalMs)
}
