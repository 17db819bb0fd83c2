package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for upload CSV button in Google password import flow.
 */
@Composable
internal fun RowScope.GoogleImportUploadCsvButton() {
    // Uses a different string resource from GoogleImportUploadAnotherButton, so the two labels can
    // be translated independently.
    KeeperButtonText(stringResource(R.string.password_import_uplaod_csv_file))
}
