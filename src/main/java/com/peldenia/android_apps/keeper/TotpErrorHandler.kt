/*
 * An error callback that drops every Throwable it receives and does nothing else.
 */
package com.peldenia.android_apps.keeper

internal object TotpErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Unit
}
