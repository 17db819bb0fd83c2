/*
 * A single shared callback that does nothing when invoked.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

internal object ShowAlertCoverAction : () -> Unit {
    override fun invoke() {}
}
