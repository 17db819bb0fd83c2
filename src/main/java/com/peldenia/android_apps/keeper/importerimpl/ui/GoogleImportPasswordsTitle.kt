/*
 * Shows the import_passwords string through HeaderText, giving the same output as
 * GoogleImportPasswordsHeader.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for "Import Passwords" title.
 */
@Composable
internal fun GoogleImportPasswordsTitle() {
    HeaderText(stringResource(R.string.import_passwords))
}
