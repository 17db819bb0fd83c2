/*
 * Suspends for the given milliseconds, and zero or less returns at once.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import kotlinx.coroutines.delay

internal suspend fun waitForCancellationTimeout(timeoutMillis: Long) {
    delay(timeoutMillis)
}
