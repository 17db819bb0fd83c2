/*
 * Discards any Throwable it receives, neither logging it nor rethrowing it.
 */
package com.peldenia.android_apps.keeper

internal object DeleteErrorHandler : ((Throwable) -> Unit) {
    override fun invoke(e: Throwable) = Unit
}
