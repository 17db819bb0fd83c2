package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable

/**
 * Composable for desktop import steps.
 */
@Composable
internal fun DesktopImportStepsContent() {
    // A thin wrapper; DesktopImportSteps takes no arguments, so no state passes through.
    DesktopImportSteps()
}
