/*
 * Renders the localized upload-another-CSV-file label through KeeperButtonText. Because it is a
 * RowScope extension, it can be called only where a RowScope receiver is in scope, such as inside
 * a Row.
 */
package com.peldenia.android_apps.keeper.importerimpl.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.importerimpl.R

/**
 * Composable for upload another button in Google password import flow.
 */
@Composable
internal fun RowScope.GoogleImportUploadAnotherButton() {
    KeeperButtonText(stringResource(R.string.password_import_upload_another_csv_file))
}
