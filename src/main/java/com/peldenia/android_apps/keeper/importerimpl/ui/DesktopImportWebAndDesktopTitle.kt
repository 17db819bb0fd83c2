/*
 * Shows the web-and-desktop import title string through HeaderText, the same helper that the
 * instructions text uses.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for web and desktop import title.
 */
@Composable
internal fun DesktopImportWebAndDesktopTitle() {
    HeaderText(stringResource(R.string.password_import_web_and_desktop))
}
