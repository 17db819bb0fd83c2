/*
 * Holds one shared composable lambda that draws the localized folder name label for a text field.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperTextFieldLabel
import com.peldenia.android_apps.keeper.foldersettings.R

/**
 * As an object, its lambda is built once and reused.
 */
object FolderSettingsScreenComposableSingletons {
    // Label shown on the folder name text field.
    val folderNameLambda: @Composable () -> Unit = {
        KeeperTextFieldLabel(stringResource(R.string.FolderName))
    }
}
