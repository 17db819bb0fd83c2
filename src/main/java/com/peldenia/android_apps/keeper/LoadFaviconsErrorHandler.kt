/*
 * An error callback for favicon loading that ignores whatever Throwable it is handed.
 */
package com.peldenia.android_apps.keeper

internal object LoadFaviconsErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // no-op
    }
}
