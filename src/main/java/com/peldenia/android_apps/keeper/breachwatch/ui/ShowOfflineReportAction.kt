package com.peldenia.android_apps.keeper.breachwatch.ui

/**
 * A single shared callback whose invocation has no effect.
 */
internal object ShowOfflineReportAction : () -> Unit {
    override fun invoke() {}
}
