package com.peldenia.android_apps.keeper.importerimpl.credentialmgr

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.resources.R

@Composable
private fun emptyContent1() {

}

/**
 * The RowScope receiver means this button can only be placed inside a Row.
 */
@Composable
private fun RowScope.cancelImportButton() {
    KeeperButton(stringResource(R.string.password_import_cancel_import))
}

@Composable
private fun emptyContent2() {

}
