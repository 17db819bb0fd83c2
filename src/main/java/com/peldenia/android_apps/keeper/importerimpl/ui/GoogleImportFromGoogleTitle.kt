/*
 * Shows the import-from-Google title string through HeaderText, the helper that the other titles
 * here also call.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for "Import from Google" title.
 */
@Composable
internal fun GoogleImportFromGoogleTitle() {
    HeaderText(stringResource(R.string.import_passwords_from_google))
}
