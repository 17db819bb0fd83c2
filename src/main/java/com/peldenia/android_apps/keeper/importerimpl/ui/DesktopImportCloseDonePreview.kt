/*
 * Private composable that renders closeDoneButtons with empty lambdas for both the primary and
 * secondary action.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable

/**
 * Preview for close done buttons.
 */
@Composable
private fun DesktopImportCloseDonePreview() {
    closeDoneButtons(
        primaryAction = {},
        secondaryAction = {}
    )
}
