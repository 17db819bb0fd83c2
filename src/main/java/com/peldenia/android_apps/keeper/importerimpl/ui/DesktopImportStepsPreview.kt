package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable

/**
 * Preview for desktop import steps.
 */
@Composable
private fun DesktopImportStepsPreview() {
    // Renders the same parameterless DesktopImportSteps that DesktopImportStepsContent shows.
    DesktopImportSteps()
}
