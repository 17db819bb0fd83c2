/*
 * Wraps a confirm cancel callback in a function object, so invoking it runs the wrapped callback
 * once.
 */
package com.peldenia.android_apps.keeper.dialogs

class ConfirmTypeDialogM2CancelLambda(private val cancel: () -> Unit) : () -> Unit {
    override fun invoke() {
        cancel()
    }
}
