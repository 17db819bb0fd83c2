/*
 * Empty parameterless handler; calling it changes nothing and returns Unit.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

private object PreviewScanReportItemShowHighRiskInfoDialog : () -> Unit {
    override fun invoke() = Unit
}
