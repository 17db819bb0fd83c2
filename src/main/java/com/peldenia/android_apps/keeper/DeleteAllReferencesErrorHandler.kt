/*
 * An error callback that ignores every Throwable passed to it and returns Unit.
 */
package com.peldenia.android_apps.keeper

internal object DeleteAllReferencesErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Unit
}
