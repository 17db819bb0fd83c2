/*
 * Shows the web-and-desktop import instructions string through HeaderText, the helper that the
 * title composables in this package also call.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for desktop import instructions text.
 */
@Composable
internal fun DesktopImportInstructionsText() {
    HeaderText(stringResource(R.string.password_import_web_and_desktop_instructions))
}
