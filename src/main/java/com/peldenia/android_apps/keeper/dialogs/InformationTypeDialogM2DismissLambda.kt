/*
 * Wraps a dismiss callback in a function object, so invoking it runs the wrapped callback once.
 */
package com.peldenia.android_apps.keeper.dialogs

class InformationTypeDialogM2DismissLambda(private val dismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        dismiss()
    }
}
