/*
 * Wraps an action callback in a function object, so invoking it runs the wrapped callback once.
 */
package com.peldenia.android_apps.keeper.dialogs

class AlertTypeDialogM2ActionLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
