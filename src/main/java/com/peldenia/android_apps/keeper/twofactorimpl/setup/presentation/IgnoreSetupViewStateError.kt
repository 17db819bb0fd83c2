/*
 * Error handler that accepts any Throwable and discards it without any action.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

internal object IgnoreSetupViewStateError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        /* no-op */
    }
}
