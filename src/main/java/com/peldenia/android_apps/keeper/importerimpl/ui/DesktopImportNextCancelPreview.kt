/*
 * Private composable that renders nextCancelButtons with empty lambdas for both the primary and
 * secondary action.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable

/**
 * Preview for next cancel buttons.
 */
@Composable
private fun DesktopImportNextCancelPreview() {
    nextCancelButtons(
        primaryAction = {},
        secondaryAction = {}
    )
}
